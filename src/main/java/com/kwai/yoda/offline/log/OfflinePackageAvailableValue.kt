/*
 * Carries a single Long, serialized by Gson under the key size, starting at zero.
 */
package com.kwai.yoda.offline.log

import com.google.gson.annotations.SerializedName

class OfflinePackageAvailableValue{
    @SerializedName("size")
    @JvmField
    var size = 0L
}
