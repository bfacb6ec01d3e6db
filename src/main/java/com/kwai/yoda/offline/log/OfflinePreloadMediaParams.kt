/*
 * A Gson payload for a media preload result. costTime starts at -1, so a value that was never set
 * differs from a measured 0.
 */
package com.kwai.yoda.offline.log

import com.google.gson.annotations.SerializedName

class OfflinePreloadMediaParams {

    @SerializedName("result_type")
    @JvmField
    var resultType = "OTHER"

    @SerializedName("error_msg")
    @JvmField
    var message: String? = null

    @SerializedName("url")
    @JvmField
    var url: String = ""

    @SerializedName("cost_time")
    @JvmField
    var costTime = -1L
}
