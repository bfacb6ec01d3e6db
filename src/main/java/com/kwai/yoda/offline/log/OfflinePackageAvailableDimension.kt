package com.kwai.yoda.offline.log

import com.google.gson.annotations.SerializedName

/**
 * result_type is sent as "OTHER" until a caller sets an outcome.
 */
class OfflinePackageAvailableDimension {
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
}
