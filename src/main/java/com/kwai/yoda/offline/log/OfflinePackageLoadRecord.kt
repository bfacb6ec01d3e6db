/*
 * Records the outcome of one offline package event as a Gson-serialized object: success, error,
 * removal, availability or cleanup. Each companion factory copies hyId, version and loadType from
 * a request or match DB row and stamps a fixed resultType, plus at most one extra field such as
 * download time, error message or size. recordDuration then fills the two timing fields by
 * subtracting the given timestamps from SystemClock.elapsedRealtime, so those timestamps need to
 * come from that same clock.
 */
package com.kwai.yoda.offline.log

import android.os.SystemClock
import com.google.gson.annotations.SerializedName
import com.kwai.yoda.YodaError
import com.kwai.yoda.store.db.offline.OfflinePackageMatchInfoDB
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB

class OfflinePackageLoadRecord {
  @SerializedName("hy_id")
  @JvmField
  var hyId: String = ""
  @SerializedName("hy_version")
  @JvmField
  var hyVersion: Int = 0
  @SerializedName("result_type")
  @JvmField
  var resultType: String = "OTHER"
  @SerializedName("error_msg")
  @JvmField
  var message: String? = null
  @SerializedName("is_patch")
  @JvmField
  var isPatch: Boolean = false
  @SerializedName("size")
  @JvmField
  var size: Long = 0L
  @SerializedName("load_type")
  @JvmField
  var loadType: Int = 0

  /**
   * 请求信息到当前的耗时
   */
  @SerializedName("startup_to_update")
  @JvmField
  var startupToUpdate = 0L

  /**
   * 响应信息到当前的耗时
   */
  @SerializedName("update_time")
  @JvmField
  var updateTime = 0L

  /**
   * 下载耗时
   */
  @SerializedName("download_time")
  @JvmField
  var costTime = 0L

  companion object {
    @JvmStatic
    fun createSuccess(item: OfflinePackageRequestInfoDB): OfflinePackageLoadRecord {
      return OfflinePackageLoadRecord().apply {
        hyId = item.hyId
        hyVersion = item.version
        resultType = "SUCCESS"
        costTime = item.downloadCostTime
        loadType = item.loadType
      }
    }

    @JvmStatic
    fun createError(error: YodaError, item: OfflinePackageRequestInfoDB): OfflinePackageLoadRecord {
      return OfflinePackageLoadRecord().apply {
        hyId = item.hyId
        hyVersion = item.version
        // Both resultType and message come from the YodaError, while size and costTime keep their
        // zero defaults.
        resultType = error.toResultType()
        message = error.message
        loadType = item.loadType
      }
    }

    @JvmStatic
    fun createRemove(item: OfflinePackageRequestInfoDB): OfflinePackageLoadRecord {
      return OfflinePackageLoadRecord().apply {
        hyId = item.hyId
        hyVersion = item.version
        resultType = "REMOVE"
        message = "The package is deprecated"
        loadType = item.loadType
      }
    }

    @JvmStatic
    fun createAvailable(item: OfflinePackageMatchInfoDB): OfflinePackageLoadRecord {
      return OfflinePackageLoadRecord().apply {
        hyId = item.hyId
        hyVersion = item.version
        resultType = "AVAILABLE"
        // Of all the factories, only this one sets size, taking it from the match row.
        size = item.size
        loadType = item.loadType
      }
    }

    @JvmStatic
    fun createClean(item: OfflinePackageMatchInfoDB): OfflinePackageLoadRecord {
      return OfflinePackageLoadRecord().apply {
        hyId = item.hyId
        hyVersion = item.version
        resultType = "CLEAN"
        message = "The package or manifest file was not exists"
        loadType = item.loadType
      }
    }
  }


  /**
   * 计算本地启动耗时和热更新时长
   */
  fun recordDuration(infoRequestTime: Long, infoResponseTime:Long ){
    // elapsedRealtime counts from boot, so it keeps rising even when the wall clock is changed.
    val currentTime = SystemClock.elapsedRealtime()

    // 时间为负数时不记录
    if(currentTime< 0){
      return
    }

    // A duration is written only when it would be positive. For example, infoRequestTime 1000 with
    // currentTime 1500 stores 500, but infoRequestTime 1600 leaves startupToUpdate at 0.
    if(currentTime > infoRequestTime ){
      startupToUpdate = currentTime - infoRequestTime
    }

    // The response stamp is checked on its own, so updateTime can be filled even when
    // startupToUpdate is not.
    if (currentTime > infoResponseTime) {
      updateTime = currentTime - infoResponseTime
    }
  }
}
