/*
 * Gson-serialized numeric values for a package load event: download cost, package size, startup
 * time and update time, each a Long that starts at zero.
 */
package com.kwai.yoda.offline.log

import com.google.gson.annotations.SerializedName

class OfflinePackageLoadValue{
    /**
     * 下载耗时
     */
    @SerializedName("download_cost")
    @JvmField
    var downloadCost: Long = 0

    /**
     * 下载包大小
     */
    @SerializedName("size")
    @JvmField
    var size: Long = 0L

    @SerializedName("startup_time")
    @JvmField
    var startUpTime = 0L

    @SerializedName("update_time")
    @JvmField
    var updateTime = 0L
}
