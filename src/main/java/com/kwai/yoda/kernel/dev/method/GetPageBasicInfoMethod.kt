/*
 * Collects a live WebView's URL, the cookies for that URL, its user agent and its launch
 * parameters, and sends them to the yodaDevtool side. handle checks the target id and the WebView
 * on the calling thread. It then reads the page state and replies from a block posted with
 * runOnUiThread, so the reply may arrive after handle returns.
 */
package com.kwai.yoda.kernel.dev.method

import com.google.gson.annotations.SerializedName
import com.kwai.middleware.skywalker.ext.runOnUiThread
import com.kwai.yoda.kernel.YodaException
import com.kwai.yoda.kernel.container.YodaContainerManager
import com.kwai.yoda.kernel.cookie.YodaCookie
import com.kwai.yoda.kernel.dev.DevMethod
import com.kwai.yoda.kernel.dev.DevToolRequest
import com.kwai.yoda.kernel.dev.inspector.GlobalWebInspector
import com.kwai.yoda.kernel.dev.inspector.WebPageInspector

/**
 * 获取测试机页面基础信息
 */
class GetPageBasicInfoMethod : DevMethod() {

    override fun getRequestName(): String {
        return "Yoda.getPageBasicInfo"
    }

    override fun getResponseName(): String {
        return "Yoda.sendPageBasicInfo"
    }

    override fun handle(
        globalInspector: GlobalWebInspector?,
        pageInspector: WebPageInspector?,
        request: DevToolRequest
    ) {
        val webviewId: String? = request.target?.webviewId
        if (webviewId.isNullOrEmpty()) {
            throw YodaException(
                125007,
                "The webview id is invalid"
            )
        }

        val webView = YodaContainerManager.findWebView(webviewId)
        if (webView == null || !webView.isActive) {
            throw YodaException(125002, "The webview is invalid")
        }

        // Android WebView getters such as url and settings are meant to be called on the UI
        // thread, which is why every read happens inside this block.
        runOnUiThread {
            val url = webView.url
            val cookies = YodaCookie.getCookieStr(url)
            val ua = webView.settings.userAgentString
            val launchParams = webView.launchParams

            val param = PageBasicInfoParam()
            param.cookies = cookies
            param.ua = ua
            param.launchParams = launchParams
            // A null url, for example before any page has loaded, becomes an empty string here,
            // while the cookie lookup above still receives the null.
            param.url = url ?: ""
            callback(request, param, "yodaDevtool")
        }

    }

    /**
     * Reply body; launchParams is serialized under the key launchOption.
     */
    class PageBasicInfoParam {
        @SerializedName("cookies")
        var cookies: List<String>? = null

        @SerializedName("url")
        var url: String = ""

        @SerializedName("ua")
        var ua: String = ""

        @SerializedName("launchOption")
        var launchParams: String = ""
    }
}
