/*
 * Looks up a live WebView by the id in the request target and sends its recorded offline-file hit
 * list to the yodaDevtool side.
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
 * 获取 H5 页面加载离线包文件命中情况
 */
class GetOfflineFileHitInfoMethod : DevMethod() {

    /**
     * Reply body, serialized under the hitInfo key; the list stays null when the WebView's
     * hitOfflineInfo is null.
     */
    class GetOfflineFileHitInfoResultParam {
        @SerializedName("hitInfo")
        var hitInfoList: List<*>? = null
    }

    override fun handle(globalInspector: GlobalWebInspector?, pageInspector: WebPageInspector?, request: DevToolRequest) {
        val webviewId: String? = request.target?.webviewId
        // A missing target and an empty id both end here, before any lookup.
        if (webviewId.isNullOrEmpty()) {
            throw YodaException(125007, "The webview id is invalid")
        }

        val webView = YodaContainerManager.findWebView(webviewId)
        // A WebView that is found but no longer active is rejected the same way as an unknown id.
        if (webView == null || !webView.isActive) {
            throw YodaException(125002, "The webview is invalid")
        }

        val result = GetOfflineFileHitInfoResultParam()
        result.hitInfoList = webView.hitOfflineInfo

        callback(request, result, "yodaDevtool")
    }

    override fun getRequestName(): String {
        return "Yoda.getOfflineHitInfo"
    }

    override fun getResponseName(): String {
        return "Yoda.sendOfflineHitInfo"
    }

}
