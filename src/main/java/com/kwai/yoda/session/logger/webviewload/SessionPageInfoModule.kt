/*
 * Holds the data for one WebView page-load session as a Gson-serializable record, with each
 * field's JSON key set by its @SerializedName annotation. It groups load, error, JS bridge,
 * request, cache, cookie and embedding-shell details. Counters are atomic types and collections
 * are CopyOnWriteArrayList or a synchronized map, so separate increments or additions from several
 * threads are not lost. The only logic is blankCheckResult, which fills the three blank-page flags
 * either from load and paint timestamps or from a capture-based result.
 */
package com.kwai.yoda.session.logger.webviewload

import android.os.Build
import com.google.gson.annotations.SerializedName
import com.kwai.yoda.offline.log.WebOfflineMatchDimension
import com.kwai.yoda.session.logger.sample.SessionSampleInfo
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class SessionPageInfoModule {

  @SerializedName("shell_type")
  var shellType = "webview"

  @SerializedName("is_low_disk_mode")
  @JvmField
  var isLowDiskMode = false

  @SerializedName("first_load")
  var firstLoad = true

  @SerializedName("url_first_load")
  var urlFirstLoad = false

  @SerializedName("is_cold_start")
  var coolStart = false

  /**
   * The map wrapper makes single get and put calls thread-safe, but a check-then-insert of a new
   * key is two calls and is not atomic as a pair; each value is an AtomicInteger so per-key counts
   * can be bumped without further locking.
   */
  @SerializedName("cache_type")
  var cacheType: MutableMap<String, AtomicInteger> = Collections.synchronizedMap(mutableMapOf())

  //pool info start
  @SerializedName("pool_enabled")
  var poolEnabled: Boolean? = null
  @SerializedName("pool_cached")
  var poolCached: Boolean? = null
  @SerializedName("pool_reused")
  var poolReUsed: Boolean? = null
  //pool info end

  //ksweb info start
  @SerializedName("event_name")
  var mLoadEventName: String? = null
  @SerializedName("main_frame")
  var mainFrame: String? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
    "system"
  } else null
  //ksweb info end

  @SerializedName("result_type")
  var resultType: String? = null

  //loadInfo related
  @SerializedName("load_url_mode")
  var loadUrlMode: String? = null
  @SerializedName("open_url")
  var openUrl: String? = null
  @SerializedName("load_url")
  var loadUrl: String? = null
  @SerializedName("action_source")
  var actionSource: String? = null
  @SerializedName("sample")
  var sessionSampleInfo: SessionSampleInfo = SessionSampleInfo()
  @SerializedName("is_blank_1s")
  var blank1s: Boolean? = null
  @SerializedName("is_blank_2s")
  var blank2s: Boolean? = null
  @SerializedName("is_blank_3s")
  var blank3s: Boolean? = null
  @SerializedName("status")
  var status: Int? = -1
  //loadInfo related end

  //errorInfo start
  @SerializedName("error_code")
  var errorCode: Int? = null
  @SerializedName("error_msg")
  var errorMsg: String? = null
  @SerializedName("error_user_action")
  var errorUserAction: String? = null
  @SerializedName("show_user_error")
  var showUserError: Boolean? = null
  @SerializedName("h5_error_msg")
  var h5ErrorInfoList: MutableList<Any> = CopyOnWriteArrayList()
  @SerializedName("h5_error_msg_cnt")
  var h5ErrorInfoCount: Int? = null
  @SerializedName("http_error_info")
  var httpErrorInfo: MutableList<HttpErrorItem> = CopyOnWriteArrayList()
  @SerializedName("process_error_trace")
  var processErrorTrace: String? = null
  //errorInfo end

  // custom kv info start
  @SerializedName("debug_info")
  var debugInfo: DebugInfo = DebugInfo()
  @SerializedName("bridge_invoke_count")
  @JvmField
  var bridgeCount: AtomicInteger = AtomicInteger()
  @SerializedName("bridge_time_cost")
  @JvmField
  var bridgeCost: AtomicLong = AtomicLong()
  @SerializedName("bridge_webview_null_count")
  @JvmField
  var bridgeWebViewNullCount: AtomicInteger = AtomicInteger()
  @SerializedName("bridge_callback_not_match_count")
  @JvmField
  var bridgeCallbackNotMatchCount: AtomicInteger = AtomicInteger()
  @SerializedName("bridge_secure_count")
  @JvmField
  var bridgeSecureCount: AtomicInteger = AtomicInteger()
  @SerializedName("bridge_not_exist_count")
  @JvmField
  var bridgeNotExistCount: AtomicInteger = AtomicInteger()
  @SerializedName("bridge_error_count")
  @JvmField
  var bridgeErrorCount: AtomicInteger = AtomicInteger()
  @SerializedName("network_score")
  var networkScore: Int? = null
  @SerializedName("hy_all_request_count")
  var hyRequestCount: AtomicInteger = AtomicInteger()
  @SerializedName("resource_request_cnt")
  @JvmField
  var resourceRequestCount : AtomicInteger = AtomicInteger() // 资源请求个数
  @SerializedName("api_request_cnt")
  @JvmField
  var apiRequestCount : AtomicInteger = AtomicInteger()      // api请求个数
  @SerializedName("hy_all_cache_count")
  var hyCacheCount : AtomicInteger = AtomicInteger()
  @SerializedName("load_rate")
  var loadRate: Float? = null
  @SerializedName("x_cache_info")
  var xcacheInfo: XCacheInfo = XCacheInfo()
  @SerializedName("injected_js")
  var injectJS: Boolean? = null
  @SerializedName("pre_init_spring_yoda")
  var preInitYoda: Boolean? = null
  @SerializedName("hy_all_match_count")
  var hyMatchCount: Int = 0
  @SerializedName("hy_match_info")
  var hyMatchInfo: List<WebOfflineMatchDimension>? = null
  @SerializedName("hy_ids")
  var hyIds: MutableList<String>? = null
  // custom kv info end

  // kt_yoda custom info start
  @SerializedName("webview_version")
  var webViewVersion:      String? = null
  @SerializedName("webview_type")
  var webViewType:         String? = null
  @SerializedName("native_miss")
  var cookieNativeMiss:    ArrayList<String>? = null
  @SerializedName("entry_keys")
  var cookieEntryKeys:     Set <String>? = null
  @SerializedName("important_miss")
  var cookieImportantMiss: MutableList<String>? = null
  @SerializedName("gap_keys")
  var cookieGapKeys:       Set <String>? = null
  @SerializedName("modified_keys")
  var cookieModifiedKeys:  Set <String>? = null
  @SerializedName("dup_keys")
  var cookieDupKeys:       Set<String >? = null
  @SerializedName("cookie_secure")
  var cookieSecured:       Boolean ? = null
  @SerializedName("http_request_list")
  var httpRequestList:     MutableList<String>?  = null
  @SerializedName("host_info")
  var hostInfo:            MutableList<HostInfoItem>?  = null
// kt_yoda custom info end

// ksyoda被内嵌(shell)信息 start
  @SerializedName("shell_name")
  var shellName : String? = null
  @SerializedName("biz_id")
  var bizId     : String? = null
  @SerializedName("ks_sdk_version")
  var ksSdkVersion: String? = null
  @SerializedName("ks_support_blank")
  var ksSupportBlank: Boolean? = null       // 是否支持空白指数检测
  @SerializedName("sdk_init_info")
  var sdkInitInfo: SdkInitInfo? = null
// ksyoda被内嵌(shell)信息 end

  private fun setBlankResult(
    isBlank1s: Boolean? = null,
    isBlank2s: Boolean? = null,
    isBlank3s: Boolean? = null
  ) {
    blank1s = isBlank1s
    blank2s = isBlank2s
    blank3s = isBlank3s
  }

  /**
   * Works out whether the page was still blank at 1s, 2s and 3s after load start. It returns at
   * once only when all three flags are already non-null, so a call that left any flag null because
   * nothing had painted yet can be repeated later to fill it in.
   */
  fun blankCheckResult(timeStampMap: Map<String, Long>, captureBlankCheck: Array<Boolean?>?) {
    // 已有结果则不再计算；无开始加载时间时使用截图检测结果
    if (blank1s != null && blank2s != null && blank3s != null) return
    // The return inside run leaves blankCheckResult itself. With no start time, the capture result
    // is copied only if it has exactly three entries; otherwise the flags stay as they were.
    val startLoadTime = timeStampMap["start_load_time"]
      ?: run {
        if(captureBlankCheck != null && captureBlankCheck.size == 3) {
          setBlankResult(isBlank1s = captureBlankCheck[0], isBlank2s = captureBlankCheck[1], isBlank3s = captureBlankCheck[2])
        }
        return
      }

    // Only an explicit false skips the check; a null value lets the timing check run.
    if (ksSupportBlank == false) return

    val firstPaintTime = timeStampMap["first_paint_time"]
    // Once a paint is recorded, points before it count as not blank (false); with no paint yet,
    // those points are unknown (null).
    val ifNotPaint = if (firstPaintTime != null) false else null
    // If there is no paint yet, elapsed time runs to the current clock. For example, start 10000
    // and paint 11500 give 1500, which yields true, false, false; no paint with the clock at 12500
    // gives 2500, which yields true, true, null.
    val spendTime = (firstPaintTime ?: System.currentTimeMillis()) - startLoadTime
    // 加载耗时超过3s,三个时间点都视为空白
    if (spendTime > 3000) {
      // The comparisons are strict, so exactly 3000 ms goes to the 2s branch and exactly 1000 ms
      // goes to the last branch.
      setBlankResult(isBlank1s = true, isBlank2s = true, isBlank3s = true)
    } else if (spendTime > 2000) {
      // 加载耗时超过2s,1s和2s时视为空白
      setBlankResult(isBlank1s = true, isBlank2s = true, isBlank3s = ifNotPaint)
    } else if (spendTime > 1000) {
      // The load took between 1 and 2 seconds, so only the 1s point is certainly blank.
      setBlankResult(isBlank1s = true, isBlank2s = ifNotPaint, isBlank3s = ifNotPaint)
    } else {
      // First paint came within 1s, so all three flags are false, or all null if nothing has
      // painted yet.
      setBlankResult(isBlank1s = ifNotPaint, isBlank2s = ifNotPaint, isBlank3s = ifNotPaint)
    }
  }
}
