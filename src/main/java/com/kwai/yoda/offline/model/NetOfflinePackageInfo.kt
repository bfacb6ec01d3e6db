/*
 * Extends the common record with server-side fields: update mode, importance and throttling flags,
 * download URL, an optional diff patch and a prefetch list.
 */
package com.kwai.yoda.offline.model

import com.google.gson.annotations.SerializedName
import com.kwai.yoda.model.PrefetchInfo

class NetOfflinePackageInfo : CommonOfflinePackageInfo() {
    @SerializedName("updateMode")
    @JvmField
    var updateMode: Int = 1

    @SerializedName("isImportant")
    @JvmField
    var isImportant = false

    @SerializedName("throttled")
    @JvmField
    var isThrottled = false

    @SerializedName("packageUrl")
    @JvmField
    var packageUrl: String = ""

    @SerializedName("diff")
    @JvmField
    var patch: OfflinePackagePatchInfo? = null

    @SerializedName("preFetchList")
    @JvmField
    var prefetchInfoList: List<PrefetchInfo> = arrayListOf()
}
