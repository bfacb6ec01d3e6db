/*
 * Collects which URLs of one offline package were matched to which local files, along with package
 * flags, for Gson serialization. The class is open, so it can be subclassed.
 */
package com.kwai.yoda.offline.log

import com.google.gson.annotations.SerializedName

open class WebOfflineMatchDimension {
  @SerializedName("url")
  @JvmField
  var urls: MutableList<String> = ArrayList()

  @SerializedName("files")
  @JvmField
  var files: MutableList<String> = ArrayList()

  @SerializedName("hy_id")
  @JvmField
  var hyId: String? = ""

  @SerializedName("hy_version")
  @JvmField
  var version: Int = 0

  @SerializedName("hy_count")
  @JvmField
  var count = 0

  @SerializedName("hy_load_type")
  @JvmField
  var loadType: Int = 0

  @SerializedName("hy_package_type")
  @JvmField
  var packageType: Int = 0

  @SerializedName("has_hy_package")
  @JvmField
  var hasPackage: Boolean = false

  @SerializedName("has_hy_config")
  @JvmField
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
   * Appends to urls and files together and increments count, so index i of urls pairs with index i
   * of files. count equals their size as long as only this method adds entries.
   */
  fun addMatchRecord(url: String, file: String) {
    urls.add(url)
    files.add(file)
    count ++
  }

}
