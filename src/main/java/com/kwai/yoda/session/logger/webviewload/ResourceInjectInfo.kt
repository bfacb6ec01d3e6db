package com.kwai.yoda.session.logger.webviewload

import com.google.gson.annotations.SerializedName

/** A resource put into the kernel's memory cache ahead of the page's request. */
class ResourceInjectInfo {
    @SerializedName("url")
    var url: String? = null

    @SerializedName("inject_start_time")
    var injectStartTime: Long? = null

    @SerializedName("injected_time")
    var injectedTime: Long? = null
}
