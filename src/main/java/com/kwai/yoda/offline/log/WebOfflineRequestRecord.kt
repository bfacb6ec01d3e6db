package com.kwai.yoda.offline.log

import com.google.gson.annotations.SerializedName

class WebOfflineRequestRecord {
  @SerializedName("url")
  var url: String = ""

  @SerializedName("hy_id")
  var hyId: String = ""

  @SerializedName("status")
  var statusCode: String = ""

  @SerializedName("filepath")
  var filepath: String = ""

  @SerializedName("hy_version")
  var hyVersion: Int = 0

  @SerializedName("load_type")
  var loadType: Int = 0

  /**
   * An empty hyId, the default, means the request matched no offline package.
   */
  fun isMatchedOffline(): Boolean {
    return hyId.isNotEmpty()
  }
}
