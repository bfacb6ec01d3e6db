package com.kwai.yoda.session.logger.webviewload

import com.google.gson.annotations.SerializedName

/** A resource of the page and where it was loaded from ("system" or "blink"). */
class ResourceLoadItemInfo {
    @SerializedName("url")
    var url: String? = null

    @SerializedName("load_time")
    var loadTime: Long? = null

    @SerializedName("blink_time")
    var blinkTime: Long? = null

    @SerializedName("load_type")
    var loadType: String? = null
}
