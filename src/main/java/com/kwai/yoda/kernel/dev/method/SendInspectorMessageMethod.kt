/*
 * Forwards a devtool message from the request params to the current page's inspector. No reply is
 * sent on success; the outcome is only logged. A write failure is caught and logged, so it never
 * reaches the caller.
 */
package com.kwai.yoda.kernel.dev.method

import com.kwai.yoda.kernel.YodaException
import com.kwai.yoda.kernel.debug.YodaLogcat
import com.kwai.yoda.kernel.dev.DevMethod
import com.kwai.yoda.kernel.dev.DevToolRequest
import com.kwai.yoda.kernel.dev.inspector.GlobalWebInspector
import com.kwai.yoda.kernel.dev.inspector.WebPageInspector

/**
 * 发送调试消息到当前页面 Inspector
 */
class SendInspectorMessageMethod : DevMethod() {

    companion object {
        const val RESPONSE_NAME = "Yoda.receiveInspectorMessage"
    }

    override fun handle(
        globalInspector: GlobalWebInspector?,
        pageInspector: WebPageInspector?,
        request: DevToolRequest
    ) {
        if (pageInspector == null) {
            throw YodaException(
                125005,
                "The inspector is invalid"
            )
        }
        // The params are sent as their toString text. Null params become an empty string and are
        // rejected below.
        val message = request.params?.toString()?:""

        if (message.isEmpty()) {
            throw YodaException(
                125007,
                "The message is invalid"
            )
        }

        // The full message text is written to the log in both outcomes.
        try {
            pageInspector.writeMessage(message)
            YodaLogcat.i("Yoda dev tool send message to web kernel success - $message")
        } catch (e: Exception) {
            YodaLogcat.e("Yoda dev tool send message to web kernel fail - $message", e)
        }
    }

    override fun getRequestName(): String {
        return "Yoda.sendInspectorMessage"
    }

    override fun getResponseName(): String {
        return RESPONSE_NAME
    }
}
