package com.kwai.yoda.offline.log

import com.google.gson.annotations.SerializedName

class OfflinePackageLoadDimension{
    @SerializedName("hy_id")
    var hyId: String = ""
    @SerializedName("hy_version")
    var version: String = ""
    @SerializedName("yoda_version")
    var yodaVersion: String = ""
    @SerializedName("result_type")
    var resultType: String = "OTHER"
    @SerializedName("load_type")
    var loadType: String = ""
    @SerializedName("is_patch")
    var isPatch: Boolean = false
    /**
     * Stays null unless a failure message is set.
     */
    @SerializedName("error_msg")
    var errorMessage: String?= null
}
