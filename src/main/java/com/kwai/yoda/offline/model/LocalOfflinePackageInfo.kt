/*
 * Adds a local file path and a size to the common record; size stays -1 until it is set.
 */
package com.kwai.yoda.offline.model

import com.google.gson.annotations.SerializedName

class LocalOfflinePackageInfo : CommonOfflinePackageInfo() {
    @SerializedName("filepath")
    @JvmField
    var filepath = ""

    @SerializedName("size")
    @JvmField
    var size = -1L
}
