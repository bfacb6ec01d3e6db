/*
 * A Gson record of one web request: its URL, status, file path and the matching package's id,
 * version and load type.
 */
package com.kwai.yoda.offline.log

import com.google.gson.annotations.SerializedName

class WebOfflineRequestRecord {
  @SerializedName("url")
  @JvmField
  var url: String = ""

  @SerializedName("hy_id")
  @JvmField
  var hyId: String = ""

  @SerializedName("status")
  @JvmField
  var statusCode: String = ""

  @SerializedName("filepath")
  @JvmField
  var filepath: String = ""

  @SerializedName("hy_version")
  @JvmField
  var hyVersion: Int = 0

  @SerializedName("load_type")
  @JvmField
  var loadType: Int = 0

  /**
   * A request counts as matched once hyId is non-empty, so the default empty string means no
   * match.
   */
  fun isMatchedOffline(): Boolean {
    return hyId.isNotEmpty()
  }
}
