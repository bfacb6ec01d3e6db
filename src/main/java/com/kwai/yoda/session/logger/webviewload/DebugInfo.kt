/*
 * Gson model of two nullable bridgeApi list timings, the refresh cost and the list cost, kept for
 * debugging.
 */
package com.kwai.yoda.session.logger.webviewload

import com.google.gson.annotations.SerializedName

class DebugInfo {

  // 刷新 bridgeApi 列表耗时
  @JvmField
  @SerializedName("refresh_bridge_api_list_cost")
  var refreshBridgeApiListCost: Long? = null

  // api list cost
  @JvmField
  @SerializedName("bridge_api_list_cost")
  var bridgeApiListCost: Long? = null
}
