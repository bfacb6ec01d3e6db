/*
 * Like the activity event model, but it also carries the previous URL, so a move from before_url
 * to url is logged with its lifecycle timestamps.
 */
package com.kwai.yoda.session.logger.webviewload

import com.google.gson.annotations.SerializedName

class AllChainUrlInfo {
  // 上一个 url
  @SerializedName("before_url")
  var beforeUrl: String? = null

  // 当前 url
  @SerializedName("url")
  var url: String? = null

  // 当次生命周期标识
  @SerializedName("trace")
  var trace: String? = null

  // 生命周期和时间戳的 hash
  @SerializedName("load_events")
  var events: Map<String, Long>? = null

  // container_session_id
  @SerializedName("container_session_id")
  var containerSessionId: String? = null
}
