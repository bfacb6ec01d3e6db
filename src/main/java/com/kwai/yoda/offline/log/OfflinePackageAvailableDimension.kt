/*
 * Holds the Gson-serialized fields of an offline package availability event: package id, version,
 * yoda version, result and load type, with resultType defaulting to OTHER.
 */
package com.kwai.yoda.offline.log

import com.google.gson.annotations.SerializedName

class OfflinePackageAvailableDimension {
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
}
