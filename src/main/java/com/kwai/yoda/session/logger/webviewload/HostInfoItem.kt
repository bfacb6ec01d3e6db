/*
 * Gson model of one requested host, with its request types held as a set that starts empty, and
 * its IPs.
 */
package com.kwai.yoda.session.logger.webviewload

import com.google.gson.annotations.SerializedName

class HostInfoItem {
  @JvmField
  @SerializedName("host")
  var requestHost: String? = null

  @JvmField
  @SerializedName("type")
  var requestType: Set<String> = mutableSetOf()

  @JvmField
  @SerializedName("ip")
  var requestIp: List<String>? = null
}
