/*
 * Clears every WebView cookie through YodaCookie, then replies with an empty body to the
 * yodaDevtool side, ignoring both inspectors.
 */
package com.kwai.yoda.kernel.dev.method

import com.kwai.yoda.kernel.cookie.YodaCookie
import com.kwai.yoda.kernel.dev.DevMethod
import com.kwai.yoda.kernel.dev.DevToolRequest
import com.kwai.yoda.kernel.dev.inspector.GlobalWebInspector
import com.kwai.yoda.kernel.dev.inspector.WebPageInspector

/**
 * 清空 WebView Cookie
 */
class ClearCookieMethod : DevMethod() {

    override fun handle(
        globalInspector: GlobalWebInspector?,
        pageInspector: WebPageInspector?,
        request: DevToolRequest
    ) {
        YodaCookie.removeAllCookies()
        // The reply is sent only after removeAllCookies returns; if that call throws, no reply is
        // sent from here.
        callback(request, null, "yodaDevtool")
    }

    override fun getRequestName(): String {
        return "Yoda.clearCookie"
    }

    override fun getResponseName(): String {
        return "Yoda.clearedCookie"
    }
}
