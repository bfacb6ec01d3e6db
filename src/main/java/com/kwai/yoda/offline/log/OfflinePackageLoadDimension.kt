/*
 * A Gson-serialized dimension for a package load outcome. result_type defaults to OTHER, is_patch
 * defaults to false, and error_msg stays null unless a caller sets it.
 */
package com.kwai.yoda.offline.log

import com.google.gson.annotations.SerializedName

class OfflinePackageLoadDimension{
    @SerializedName("hy_id")
    @JvmField
    var hyId: String = ""
    @SerializedName("hy_version")
    @JvmField
    var version: String = ""
    @SerializedName("yoda_version")
    @JvmField
    var yodaVersion: String = ""
    @SerializedName("result_type")
    @JvmField
    var resultType: String = "OTHER"
    @SerializedName("load_type")
    @JvmField
    var loadType: String = ""
    @SerializedName("is_patch")
    @JvmField
    var isPatch: Boolean = false
    @SerializedName("error_msg")
    @JvmField
    var errorMessage: String?= null
}
