/*
 * Gson model holding a first_event string alongside the URL, the lifecycle trace and the container
 * session id.
 */
package com.kwai.yoda.session.logger.webviewload

import com.google.gson.annotations.SerializedName

class AllChainFirstEvent {
  // 会话生成的 url
  @SerializedName("url")
  var url: String? = null

  // 当次生命周期标识
  @SerializedName("trace")
  var trace: String? = null

  @SerializedName("first_event")
  var firstEvent: String? = null

  // container_session_id
  @SerializedName("container_session_id")
  var containerSessionId: String? = null
}
