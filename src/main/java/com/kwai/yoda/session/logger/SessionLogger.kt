/*
 * Records one web-container session's load timeline and batched custom events, and hands them as
 * messages to the shared session message manager. Load events that arrive before the page URL is
 * known are queued under this object's lock. setWebViewUrlInfo resolves sampling, builds the URL
 * packages and then flushes that queue. Batch items move to the batch logger scheduler, where each
 * add posts a "count" trigger, and resetBatchTimer posts up to six "timer" triggers. endSession
 * stops the timer and turns later resets into no-ops.
 */
package com.kwai.yoda.session.logger

import android.net.Uri
import com.google.gson.JsonObject
import com.kuaishou.protobuf.log.event.custom.nano.HybridStatEvent
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.scheduler.AzerothSchedulers
import com.kwai.middleware.skywalker.ext.neverDispose
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.helper.KsWebViewHelper
import com.kwai.yoda.helper.isPartlyMatchUrlList
import com.kwai.yoda.session.SessionManager
import com.kwai.yoda.session.logger.batch.HybridBatchDataItem
import com.kwai.yoda.session.logger.batch.HybridBatchDataWebItem
import com.kwai.yoda.session.logger.batch.SessionBatchManager
import com.kwai.yoda.session.logger.batch.SessionBatchMessage
import com.kwai.yoda.session.logger.sample.LoggerSampleRate
import com.kwai.yoda.session.logger.sample.SampleTool
import com.kwai.yoda.session.logger.sample.WebSampleRateItem
import com.kwai.yoda.session.logger.webviewload.SessionCookieModule
import com.kwai.yoda.session.logger.webviewload.SessionLoadReportMessage
import com.kwai.yoda.session.logger.webviewload.SessionPageInfoModule
import com.kwai.yoda.session.logger.webviewload.SessionRequestModule
import com.kwai.yoda.session.logger.webviewload.SessionWebViewLoadModule
import com.kwai.yoda.session.logger.webviewload.WebViewLoadReporter
import com.kwai.yoda.util.YodaLogUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class SessionLogger(
    val sessionId: String,
    val switchWebViewCookieReport: Boolean = true
) {

    companion object {
        /**
         * Format pattern whose %s is filled in init with the product name from Azeroth2's param
         * extractor.
         */
        private const val DEFAULT_PROJECT_ID = "yoda_kpn_%s"

        private const val TAG = "SessionLogger"

        /**
         * Key passed to isPartlyMatchUrlList to decide dnsInfoReport for the page URL.
         */
        private const val YODA_WEBVIEW_LOCAL_DNS_WHITE_LIST = "yoda_webview_localdns_white_list"
    }

    // 网页 Dns 信息需要按白名单进行判断上报
    var dnsInfoReport: Boolean = false

    /**
     * Shared header for load reporting; init fills the container and project fields, and a null
     * urlPackage means the page URL is not known yet.
     */
    val hybridLoadStatEvent = HybridStatEvent.HybridLoadStatEvent()

    // 网页 h5 及 native 打点的汇总
    val hybridCustomBatchEvent = HybridStatEvent.HybridCustomBatchEvent()

    /**
     * Weak reference so this logger does not keep the web view alive; set through
     * setYodaBaseWebView.
     */
    var mYodaBaseWebView: WeakReference<YodaBaseWebView>? = null

    /**
     * Set by endSession and never cleared; resetBatchTimer and postBatchEvent check it.
     */
    private var sessionEnd = false

    // 采样信息对象
    private var loggerSampleRate: LoggerSampleRate? = null

    // 页面相关信息
    val sessionPageInfoModule = SessionPageInfoModule()

    // webview 加载业务
    val sessionWebViewLoadModule = SessionWebViewLoadModule()

    // HybridLoad 打点时 UrlPackage 可能为 null，此 list 用来缓存待上报的数据
    private val mWaitReportLoadEventList = arrayListOf<SessionLoadReportMessage>()

    // summarized 汇总数据
    val summarizedMap: Map<String, JsonObject> = ConcurrentHashMap<String, JsonObject>()

    // 自定义事件的定时任务
    private var mBatchDisposable: Disposable? = null

    val sessionRequestModule: SessionRequestModule = SessionRequestModule()

    val sessionCookieModule: SessionCookieModule = SessionCookieModule()

    val sessionBatchManager: SessionBatchManager = SessionBatchManager()

    /**
     * Holds its default until setWebViewUrlInfo applies the page's sample config; it is read both
     * on the caller's thread and on the batch scheduler.
     */
    private var loggerSwitch: LoggerSwitch = LoggerSwitch()

    /**
     * Both events carry the same container type, session id and product-based project id.
     */
    init {
        hybridLoadStatEvent.apply {
            containerType = 1
            containerSessionId = sessionId
            projectId = String.format(DEFAULT_PROJECT_ID, Azeroth2.paramExtractor.productName)
            sdkVersion = "2.6.9-rc1"
        }

        hybridCustomBatchEvent.apply {
            containerType = 1
            containerSessionId = sessionId
            projectId = String.format(DEFAULT_PROJECT_ID, Azeroth2.paramExtractor.productName)
            sdkVersion = "2.6.9-rc1"
        }

        YodaLogUtil.i(
            TAG, "-- init, $sessionId, " +
                    "switchWebViewCookieReport:$switchWebViewCookieReport"
        )
    }

    // type 为 webview 加载事件
    @JvmOverloads
    fun webViewLoadEvent(
        loadEvent: String,
        timeStamp: Long? = null,
        extraInfo: Any? = null
    ) {
        // A timestamp from the caller wins; otherwise the current wall-clock time is used.
        val trueTimeStamp = timeStamp ?: System.currentTimeMillis()
        YodaLogUtil.i(TAG, "--- webViewLoadEvent, $sessionId, $loadEvent, timeStamp:$trueTimeStamp")
        // Recorded on every call, before sampling or filtering, so hasStartLoadBefore also works
        // in unsampled sessions; page is "" until urlPackage exists.
        sessionWebViewLoadModule.logWebViewLoadEvent(
            loadEvent,
            trueTimeStamp,
            sessionId,
            hybridLoadStatEvent.urlPackage?.page ?: ""
        )

        // 采样判断
        if (!loggerSwitch.sampleSummarized) {
            YodaLogUtil.i(
                TAG, "---- postWebViewLoadEvent, loadEvent, " +
                        "loadEvent:$loadEvent, sessionId:${sessionId}, switchWebViewReport false, return"
            )
            // Before setWebViewUrlInfo has run, this check uses the default switch.
            return
        }

        // 判断当前 loadEvent 是否为真正需要上报的事件
        if (!WebViewLoadReporter.REPORT_LOAD_EVENT_LIST.contains(loadEvent)) {
            // Events outside REPORT_LOAD_EVENT_LIST are kept only in the load module record.
            return
        }

        val loadEventMsg = SessionLoadReportMessage(
            loadEvent,
            trueTimeStamp,
            this,
            extraInfo
        )

        // 排除掉 urlPackage 未生成前上报的打点
        synchronized(this) {
            // The check and the enqueue share the lock that guards the flush in setWebViewUrlInfo,
            // so no event queued here is missed by that flush.
            if (hybridLoadStatEvent.urlPackage == null) {
                YodaLogUtil.i(TAG, "--- webViewLoadEvent, wait event:$loadEvent")
                mWaitReportLoadEventList.add(loadEventMsg)
                return
            }
        }
        postWebViewLoadEvent(loadEventMsg)
        // Only this direct path posts the "event" batch trigger; events flushed later from the
        // queue are posted without one.
        postBatchEvent("event", loadEvent)
    }

    // 收集到页面的主要进行相关链接信息后，配置并上报原有的打点栈
    fun setWebViewUrlInfo(currentUrl: String?, referUrl: String?) {
        // Updated on every call, even after urlPackage exists.
        sessionPageInfoModule.loadUrl = currentUrl

        // urlPackage 已生成则不再重复设置
        if (hybridLoadStatEvent.urlPackage != null) {
            // Once urlPackage is set, later calls change only loadUrl.
            return
        }

        // A null currentUrl skips sampling and the DNS check, so the earlier sample config, switch
        // and dnsInfoReport stay as they were.
        currentUrl?.let { url -> Uri.parse(url) }?.let {
            // 获取该页面的采样配置
            SampleTool.getLoggerSample(it)?.let { sampleRate ->
                // 主要采样
                loggerSampleRate = sampleRate
                // Example: a rate of 0.2 stores loadRate 0.2, while a rate of 1 or more leaves
                // loadRate unchanged.
                sampleRate.summarySampleRateItem?.rate?.let { trueRate ->
                    // rate 为 null 或 rate 不小于 1 不进行赋值，获取方法默认输出 1
                    (if (trueRate < 1f) trueRate else null)?.let { summarizedLoadRate ->
                        sessionPageInfoModule.loadRate = summarizedLoadRate
                    }
                }
                // A null conversion keeps the current switch.
                SampleTool.convertSampleRateAsSwitch(sampleRate)?.let { sampleSwitch ->
                    loggerSwitch = sampleSwitch
                }
            }
            // 判定 Dns 信息是否需要上报
            dnsInfoReport = it.isPartlyMatchUrlList(YODA_WEBVIEW_LOCAL_DNS_WHITE_LIST)
        }

        // Copied even when no config was found, so page info always reflects the switch actually
        // in use.
        sessionPageInfoModule.sessionSampleInfo.apply {
            sampleRate = loggerSampleRate
            sampleSwitch = loggerSwitch
        }

        initInfoAfterUrl()

        // Set only after the switch and page info are ready, because a non-null urlPackage lets
        // webViewLoadEvent post directly.
        hybridLoadStatEvent.urlPackage = LoggerUtil.createUrlPackage(currentUrl)
        hybridLoadStatEvent.referUrlPackage = LoggerUtil.createUrlPackage(referUrl)

        // 排除掉 urlPackage 未生成前上报的打点, 上报 list 中的打点数据
        synchronized(this) {
            // postWebViewLoadEvent checks each queued message again against the page's switch, so
            // messages accepted under the default switch can be dropped here.
            mWaitReportLoadEventList.forEach { loadEventMsg ->
                YodaLogUtil.i(
                    TAG,
                    "--- setWebViewUrlInfo, loadEvent.key:${loadEventMsg.webViewEventType}"
                )
                postWebViewLoadEvent(loadEventMsg)
            }
            mWaitReportLoadEventList.clear()
        }
    }

    private fun initInfoAfterUrl() {
        sessionPageInfoModule.apply {
            // 容器版本信息
            webViewVersion = KsWebViewHelper.getKsCoreVersionName()
            ksSdkVersion = KsWebViewHelper.getKsVersionName()
        }
    }

    fun setYodaBaseWebView(webView: YodaBaseWebView) {
        mYodaBaseWebView = WeakReference(webView)
    }

    /**
     * Both the direct path and the queued path pass through this same sampleSummarized check
     * before posting.
     */
    private fun postWebViewLoadEvent(sessionLoadReportMessage: SessionLoadReportMessage) {
        // 此处进行统一的采样判断，后再基于此判断是否抽取统计数据
        if (!loggerSwitch.sampleSummarized) {
            return
        }
        // 发送 webview 加载打点消息并 dispatch 处理栈
        SessionManager.sessionMessageManager.postMessage(sessionLoadReportMessage)
        YodaLogUtil.i(
            TAG, "---- postWebViewLoadEvent, loadEvent, " +
                    "loadEvent:${sessionLoadReportMessage.webViewEventType}, sessionId:${sessionId}"
        )
    }

    // 判断是否发生过 start_load
    fun hasStartLoadBefore(): Boolean {
        return sessionWebViewLoadModule.hasEventBefore("start_load")
    }

    // 判断是否发生过创建了
    fun hasCreatedBefore(): Boolean {
        return sessionWebViewLoadModule.mCreatedTime != null
    }

    // 采样命中后加入批量打点，并触发一次计数上报
    private fun batchEvent(
        hybridBatchDataItem: HybridBatchDataItem,
        triggerType: String = "NATIVE"
    ) {
        // Wrapping the item moves the sample check and the add onto batchLoggerScheduler, off the
        // caller's thread.
        Observable.fromCallable { hybridBatchDataItem }
            .observeOn(SessionManager.sessionMessageManager.batchLoggerScheduler)
            .subscribe({
                // Items whose key misses the event sample are dropped and post no trigger.
                if (loggerSwitch.isEventSample(it.key)) {
                    sessionBatchManager.addBatchEvent(it, triggerType)
                    postBatchEvent("count")
                }
            }, {
                YodaLogUtil.i(TAG, "batchEvent, throwable:${it?.message}")
            }, {}).neverDispose()
    }

    private fun batchEventList(
        dataList: MutableList<out HybridBatchDataItem>?,
        triggerType: String = "NATIVE"
    ) {
        // Unlike batchEvent, there is no per-item sample check here; in RxJava 2 a null list ends
        // in the error callback, so nothing is added.
        Observable.fromCallable { dataList }
            .observeOn(SessionManager.sessionMessageManager.batchLoggerScheduler)
            .subscribe({
                sessionBatchManager.addBatchEventList(it, triggerType)
                postBatchEvent("count")
            }, {
                YodaLogUtil.i(TAG, "batchEventList, throwable:${it?.message}")
            }, {}).neverDispose()

    }

    // 定时10s开始
    fun resetBatchTimer() {
        // Disposing the previous timer first keeps at most one timer running.
        disposeBatchTimer()
        // After an end no timer starts; otherwise the new timer ticks at 10, 20 … 60 seconds, and
        // each of its six ticks posts a "timer" trigger.
        if (sessionEnd) {
            return
        }
        //共触发 6 次，间隔 10 秒
        mBatchDisposable = Observable.intervalRange(0, 6, 10, 10, TimeUnit.SECONDS)
            .subscribeOn(AzerothSchedulers.net())
            .subscribe({
                // 发送事件打点的消息
                postBatchEvent("timer")
            }, {
                YodaLogUtil.i(TAG, "batchEvent, throwable:${it?.message}")
            }, {})
    }

    private fun disposeBatchTimer() {
        // An already disposed timer is left alone.
        mBatchDisposable?.let { if (it.isDisposed) null else it }?.dispose()
    }

    // triggerFrom 表示触发来源（event/count/timer），triggerEventName 为触发的事件名
    private fun postBatchEvent(triggerFrom: String, triggerEventName: String? = null) {
        YodaLogUtil.i(
            TAG,
            "postBatchEvent, triggerFrom:$triggerFrom,  triggerEventName:$triggerEventName"
        )
        // After the session ends, any trigger also stops the timer, but the message below is still
        // posted.
        if (sessionEnd) {
            disposeBatchTimer()
        }
        // 组装事件打点的消息
        val batchMessage = SessionBatchMessage(triggerEventName, triggerFrom, this)
        SessionManager.sessionMessageManager.postMessage(batchMessage)
    }

    fun endSession() {
        YodaLogUtil.i(TAG, "endSession, sessionId:$sessionId")
        // The flag is set before disposing, so a later resetBatchTimer returns without starting a
        // timer.
        sessionEnd = true
        disposeBatchTimer()
    }

    // 容器化 h5 打点集合，直接放入定时上报体系中即可
    fun h5Event(dataList: MutableList<HybridBatchDataWebItem>?) {
        YodaLogUtil.i(TAG, "--- h5Event, batchEventList, size:${dataList?.size}")
        // Tagged "H5" instead of the default "NATIVE".
        batchEventList(dataList, "H5")
    }

    // native 打点，放入定时上报体系中即可
    fun nativeBatchEvent(hybridBatchDataItem: HybridBatchDataItem?) {
        YodaLogUtil.i(TAG, "--- nativeBatchEvent")
        // A null item is ignored.
        hybridBatchDataItem?.let { batchEvent(it) }
    }

    fun getSampleData(): WebSampleRateItem {
        // isHit and load are written onto whichever item is returned, either the config's item or
        // a fresh one.
        val item = loggerSampleRate?.webSampleRateItem ?: WebSampleRateItem()
        item.isHit = loggerSwitch.sampleSummarized
        // Null when there is no config or no summary rate, whereas loadRate is only set for rates
        // below 1.
        item.load = loggerSampleRate?.summarySampleRateItem?.rate
        return item
    }
}
