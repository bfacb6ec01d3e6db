/*
 * Describes a diff package: the version it applies to, its URL, checksum and size.
 */
package com.kwai.yoda.offline.model

import com.google.gson.annotations.SerializedName

class OfflinePackagePatchInfo() {
    @SerializedName("sourceVersion")
    @JvmField
    var sourceVersion: Int = -1

    @SerializedName("url")
    @JvmField
    var patchPackageUrl: String = ""

    @SerializedName("md5")
    @JvmField
    var md5: String = ""

    @SerializedName("size")
    @JvmField
    var size: Long = -1

    /**
     * A sourceVersion of 0 passes, but the default -1, an empty url or md5, or a size of 0 fails.
     */
    fun isValid(): Boolean {
        return sourceVersion >= 0
                && patchPackageUrl.isNotEmpty()
                && md5.isNotEmpty()
                && size > 0
    }
}
