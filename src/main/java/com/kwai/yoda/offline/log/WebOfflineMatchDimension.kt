package com.kwai.yoda.offline.log

import com.google.gson.annotations.SerializedName

open class WebOfflineMatchDimension {
  @SerializedName("url")
  var urls: MutableList<String> = ArrayList()

  @SerializedName("files")
  var files: MutableList<String> = ArrayList()

  @SerializedName("hy_id")
  var hyId: String? = ""

  @SerializedName("hy_version")
  var version: Int = 0

  @SerializedName("hy_count")
  var count = 0

  @SerializedName("hy_load_type")
  var loadType: Int = 0

  @SerializedName("hy_package_type")
  var packageType: Int = 0

  @SerializedName("has_hy_package")
  var hasPackage: Boolean = false

  @SerializedName("has_hy_config")
  var hasConfig: Boolean = false

  constructor(hyId: String){
    this.hyId = hyId
  }

  constructor(hyId: String, version: Int, loadType: Int){
    this.hyId = hyId
    this.version = version
    this.loadType = loadType
  }

  /**
   * Keeps urls and files in step, so index i of each belongs to one match. count rises once per
   * call.
   */
  fun addMatchRecord(url: String, file: String) {
    urls.add(url)
    files.add(file)
    count ++
  }

}
