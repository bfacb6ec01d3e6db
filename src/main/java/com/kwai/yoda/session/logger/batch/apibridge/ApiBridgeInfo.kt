/*
 * Gson model of one bridge or bridgeApi request: its URL, a nullable status code and a failure
 * reason, all null until set.
 */
package com.kwai.yoda.session.logger.batch.apibridge

import com.google.gson.annotations.SerializedName

// 记录 Yoda 的 bridge 与 bridgeApi 请求信息
class ApiBridgeInfo {

  @JvmField
  @SerializedName("request_bridge_url")
  var requestBridgeUrl: String? = null

  @JvmField
  @SerializedName("request_bridge_status_code")
  var requestBridgeStatusCode: Int? = null

  @JvmField
  @SerializedName("request_bridge_fail_reason")
  var requestBridgeFailReason: String? = null
}
