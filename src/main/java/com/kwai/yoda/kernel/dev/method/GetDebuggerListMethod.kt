/*
 * Asks the global inspector for debug info on all WebViews and relays its answer to the client
 * side. The request must be issued before readMessage, which supplies the matching response. An
 * absent or failed response becomes a YodaException rather than a reply.
 */
package com.kwai.yoda.kernel.dev.method

import com.kwai.yoda.kernel.YodaException
import com.kwai.yoda.kernel.dev.DevMethod
import com.kwai.yoda.kernel.dev.DevToolRequest
import com.kwai.yoda.kernel.dev.inspector.GlobalWebInspector
import com.kwai.yoda.kernel.dev.inspector.WebPageInspector

import java.io.IOException

/**
 * 获取全部 WebView 调试信息列表
 */
class GetDebuggerListMethod : DevMethod() {

    @Throws(IOException::class)
    override fun handle(globalInspector: GlobalWebInspector?, pageInspector: WebPageInspector?, request: DevToolRequest) {
        if (globalInspector == null) {
            throw YodaException(125005, "The inspector is invalid")
        }

        globalInspector.requestAllWebDevInfo()

        val inspectorMessage = globalInspector.readMessage()
            ?: throw YodaException(125008, "The response is invalid")

        if (inspectorMessage.isSuccess()) {
            callback(request, inspectorMessage.body, "client")
        } else {
            // The inspector's own code and reason are passed through, so the caller sees the
            // kernel's error rather than a fixed one.
            throw YodaException(inspectorMessage.code, inspectorMessage.reason)
        }
    }

    override fun getRequestName(): String {
        return "Yoda.getDebuggerList"
    }

    override fun getResponseName(): String {
        return "Yoda.sendDebuggerList"
    }
}
