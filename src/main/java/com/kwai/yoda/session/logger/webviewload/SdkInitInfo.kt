package com.kwai.yoda.session.logger.webviewload

import com.google.gson.annotations.SerializedName

/** How the container was set up before the page opened. */
class SdkInitInfo {
    @SerializedName("pre_init_yoda")
    var preInitYoda: Boolean? = null

    @SerializedName("init_cost")
    var initCost: Long? = null
}
