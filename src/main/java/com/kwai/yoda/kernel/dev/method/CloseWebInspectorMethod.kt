/*
 * Closes the current page's inspector connection on request, then confirms to the client side. A
 * missing or already disconnected inspector is refused with an exception instead of a reply.
 */
package com.kwai.yoda.kernel.dev.method

import com.kwai.yoda.kernel.YodaException
import com.kwai.yoda.kernel.dev.DevMethod
import com.kwai.yoda.kernel.dev.DevToolRequest
import com.kwai.yoda.kernel.dev.inspector.GlobalWebInspector
import com.kwai.yoda.kernel.dev.inspector.WebPageInspector

/**
 * 断开当前页面 Inspector 连接
 */
class CloseWebInspectorMethod : DevMethod() {
    override fun handle(globalInspector: GlobalWebInspector?, pageInspector: WebPageInspector?, request: DevToolRequest) {
        if (pageInspector == null) {
            throw YodaException(125005, "The inspector is invalid")
        }

        // A present but unconnected inspector gets the same code and message as a null one, so the
        // caller cannot tell the two cases apart.
        if (pageInspector.isConnected().not()) {
            throw YodaException(125005, "The inspector is invalid")
        }

        pageInspector.disconnect()
        callback(request, null, "client")
    }

    override fun getRequestName(): String {
        return "Yoda.closeInspector"
    }

    override fun getResponseName(): String {
        return "Yoda.closeInspectorFinish"
    }
}
