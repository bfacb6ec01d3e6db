/*
 * Records one JS bridge call (namespace, command, raw JSON params and callback id) and times its
 * phases with SystemClock.elapsedRealtime. The start stamp is taken at construction, and onHandle,
 * onCallback and onComplete stamp the later phases, so they should run in that order for the
 * durations to be positive. Each duration getter returns -1 while either of its bounds is unset.
 * The params can also give a "callback" id for KS_BRIDGE compatibility.
 */
package com.kwai.yoda.bridge

import android.os.SystemClock
import com.kwai.middleware.skywalker.utils.TextUtils
import com.kwai.yoda.util.YodaLogUtil
import org.json.JSONException
import org.json.JSONObject

class BridgeInvokeContext(
  @JvmField val nameSpace: String,
  @JvmField val command: String,
  @JvmField val params: String,
  var callbackId: String?
) {

  var globalCallback: Boolean = false

  private var handleStartTimestamp = 0L

  private var callbackStartTimestamp = 0L

  private var completeTimestamp = 0L

  private var ksBridgeCallback: String? = null

  var invokeStartTimestamp = SystemClock.elapsedRealtime()
    private set

  fun asGlobalCallback(): BridgeInvokeContext {
    globalCallback = true
    return this
  }

  fun onHandle() {
    handleStartTimestamp = SystemClock.elapsedRealtime()
  }

  fun onCallback() {
    callbackStartTimestamp = SystemClock.elapsedRealtime()
  }

  fun onComplete() {
    completeTimestamp = SystemClock.elapsedRealtime()
  }

  fun getInvokeDuration(): Long {
    return duration(invokeStartTimestamp, handleStartTimestamp)
  }

  fun getHandlerDuration(): Long {
    return duration(handleStartTimestamp, callbackStartTimestamp)
  }

  fun getCallbackDuration(): Long {
    return duration(callbackStartTimestamp, completeTimestamp)
  }

  fun getTotalDuration(): Long {
    return duration(invokeStartTimestamp, completeTimestamp)
  }

  /**
   * 用来兼容KS_BRIDGE
   * 从 params json 中读取 "callback" 字段的值
   */
  internal fun getKsCallbackId(): String? {
    try {
      val jsonParams = JSONObject(TextUtils.emptyIfNull(params))
      // optString gives an empty string when the key is absent, so a non-null but empty id is
      // normal here; if parsing fails, the last cached value (initially null) is returned instead.
      ksBridgeCallback = jsonParams.optString(KS_BRIDGE_CALLBACK)
    } catch (e: JSONException) {
      YodaLogUtil.w(TAG, e.message)
    }
    return ksBridgeCallback
  }

  /**
   * Zero means the matching on* method never ran, so the result is -1; for example, invoke at 1000
   * and handle at 1030 give 30.
   */
  private fun duration(start: Long, end: Long): Long {
    return if (start > 0L && end > 0L) {
      end - start
    } else {
      -1L
    }
  }

  companion object {

    private const val TAG = "BridgeInvokeContext"

    private const val KS_BRIDGE_CALLBACK = "callback"

    fun createInvokeContext(
      nameSpace: String,
      command: String,
      params: String,
      callbackId: String
    ): BridgeInvokeContext {
      return BridgeInvokeContext(nameSpace, command, params, callbackId)
    }

    fun createFallbackContext(
      nameSpace: String,
      command: String,
      params: String,
      callbackId: String,
      invokeStartTimestamp: Long
    ): BridgeInvokeContext {
      val bridgeInvokeContext = BridgeInvokeContext(nameSpace, command, params, callbackId)
      // The construction time becomes the completion stamp and the caller's start is put back, so
      // getTotalDuration spans from the original invoke until this fallback was built, e.g. 500 to
      // 800 gives 300.
      bridgeInvokeContext.completeTimestamp = bridgeInvokeContext.invokeStartTimestamp
      bridgeInvokeContext.invokeStartTimestamp = invokeStartTimestamp
      return bridgeInvokeContext
    }
  }
}
