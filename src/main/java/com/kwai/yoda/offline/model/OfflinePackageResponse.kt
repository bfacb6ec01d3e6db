package com.kwai.yoda.offline.model

import com.google.gson.annotations.SerializedName

class OfflinePackageResponse {
    @SerializedName("hybridPackages")
    @JvmField
    var infoList: List<NetOfflinePackageInfo> = mutableListOf()
}
