/*
 * Gson shape of one performance sample: a timestamp plus WebView metrics and app metrics, each
 * optional.
 */
package com.kwai.yoda.kernel.dev

import com.google.gson.annotations.SerializedName

internal class PerfParams {
    @JvmField
    @field:SerializedName("timestamp")
    var timestamp: Long = 0

    @JvmField
    @field:SerializedName("webview")
    var webview: WebViewPerfParams? = null

    @JvmField
    @field:SerializedName("app")
    var app: AppPerfParams? = null

}
