/*
 * Gson model for one CDN entry: the hosts to use and whether plain HTTP is forced.
 */
package com.kwai.yoda.request.model

import com.google.gson.annotations.SerializedName

class YodaCdnInfo {
  @JvmField
  @SerializedName("host")
  var hostList: List<String>? = null

  @JvmField
  @SerializedName("isForceHttp")
  var isForceHttp: Boolean = false
}
