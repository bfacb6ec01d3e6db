package com.kwai.yoda.store.db.offline

import com.google.gson.annotations.SerializedName

/**
 * The patch that turns an installed version ([sourceVersion]) into the new one, stored in the
 * request info's patch_ columns.
 */
class OfflinePackagePatchInfoDB(
    @JvmField
    @SerializedName("md5")
    var md5: String
) {
    @JvmField
    @SerializedName("sourceVersion")
    var sourceVersion: Int = -1

    @JvmField
    @SerializedName("url")
    var patchPackageUrl: String = ""
}
