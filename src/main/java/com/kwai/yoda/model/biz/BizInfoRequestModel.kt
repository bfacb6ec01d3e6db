/*
 * Gson request body carrying a version number and bizId, defaulting to 0 and empty.
 */
package com.kwai.yoda.model.biz

import com.google.gson.annotations.SerializedName

class BizInfoRequestModel {
  @JvmField
  @SerializedName("version")
  var version = 0

  @JvmField
  @SerializedName("bizId")
  var bizId = ""
}
