/*
 * Finds a live WebView by the id in the request target and sends its requestOfflineInfo and
 * matchedOfflineInfo lists to the yodaDevtool side, under the keys requestInfo and matchInfo. The
 * checks match GetOfflineFileHitInfoMethod: an empty id, or an unknown or inactive WebView, raises
 * a YodaException instead of a reply.
 */
package com.kwai.yoda.kernel.dev.method

import com.google.gson.annotations.SerializedName
import com.kwai.yoda.kernel.YodaException
import com.kwai.yoda.kernel.container.YodaContainerManager
import com.kwai.yoda.kernel.dev.DevMethod
import com.kwai.yoda.kernel.dev.DevToolRequest
import com.kwai.yoda.kernel.dev.inspector.GlobalWebInspector
import com.kwai.yoda.kernel.dev.inspector.WebPageInspector

/**
 * 获取离线包拦截页面资源情况
 */
class GetOfflinePackageInfoMethod : DevMethod() {

    /**
     * Either list stays null when the WebView's matching property is null.
     */
    class OfflinePackageInfoResultParam {

        @SerializedName("requestInfo")
        var requestInfoList: List<*>? = null

        @SerializedName("matchInfo")
        var matchInfoList: List<*>? = null
    }


    override fun handle(globalInspector: GlobalWebInspector?, pageInspector: WebPageInspector?, request: DevToolRequest) {
        val webviewId: String? = request.target?.webviewId
        if (webviewId.isNullOrEmpty()) {
            throw YodaException(125007, "The webview id is invalid")
        }

        val webView = YodaContainerManager.findWebView(webviewId)
        // An inactive WebView is refused even if YodaContainerManager still returns it.
        if (webView == null || !webView.isActive) {
            throw YodaException(125002, "The webview is invalid")
        }

        val result = OfflinePackageInfoResultParam()
        result.requestInfoList = webView.requestOfflineInfo
        result.matchInfoList = webView.matchedOfflineInfo

        callback(request, result, "yodaDevtool")
    }


    override fun getRequestName(): String {
        return "Yoda.getOfflinePackageInfo"
    }

    override fun getResponseName(): String {
        return "Yoda.sendOfflinePackageInfo"
    }
}
