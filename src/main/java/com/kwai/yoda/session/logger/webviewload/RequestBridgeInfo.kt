/*
 * Same URL, status and failure fields as ApiBridgeInfo, plus a cost time; unlike the nullable
 * fields, requestBridgeCostTime defaults to 0, so an unmeasured call serializes as 0.
 */
package com.kwai.yoda.session.logger.webviewload

import com.google.gson.annotations.SerializedName

// 记录 Yoda 的 bridge 与 bridgeApi 日志的耗时信息
class RequestBridgeInfo {
  @JvmField
  @SerializedName("request_bridge_url")
  var requestBridgeUrl: String? = null
  @JvmField
  @SerializedName("request_bridge_status_code")
  var requestBridgeStatusCode: Int? = null
  @JvmField
  @SerializedName("request_bridge_fail_reason")
  var requestBridgeFailReason: String? = null
  @JvmField
  @SerializedName("request_bridge_cost_time")
  var requestBridgeCostTime: Long = 0
}
