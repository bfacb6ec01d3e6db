/*
 * Gson model of one lifecycle trace for a URL: a map from lifecycle event names to timestamps,
 * tagged with the container session id.
 */
package com.kwai.yoda.session.logger.webviewload

import com.google.gson.annotations.SerializedName

class AllChainActivityEvent {
  // 会话生成的 url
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
