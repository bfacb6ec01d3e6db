/*
 * Gson model of a CDN lookup result, where data maps each key to its YodaCdnInfo. Fields absent
 * from the JSON keep the defaults set here.
 */
package com.kwai.yoda.request.model

import com.google.gson.annotations.SerializedName

class YodaCdnModel {
  @JvmField
  @SerializedName("code")
  var code: Int = 0
  @JvmField
  @SerializedName("msg")
  var msg: String = ""
  @JvmField
  @SerializedName("ttl")
  var ttl: Int = 0
  @JvmField
  @SerializedName("data")
  var data: Map<String, YodaCdnInfo>? = null

}
