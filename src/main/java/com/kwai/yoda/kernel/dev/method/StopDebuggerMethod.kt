/*
 * Stops the Yoda devtool through YodaDevTool.disconnect and ignores both inspectors. handle calls
 * no callback, so no Yoda.stoppedDebugger reply is sent from here.
 */
package com.kwai.yoda.kernel.dev.method

import com.kwai.yoda.kernel.dev.DevMethod
import com.kwai.yoda.kernel.dev.DevToolRequest
import com.kwai.yoda.kernel.dev.YodaDevTool
import com.kwai.yoda.kernel.dev.inspector.GlobalWebInspector
import com.kwai.yoda.kernel.dev.inspector.WebPageInspector

/**
 * 停止 Yoda 调试工具
 */
class StopDebuggerMethod : DevMethod() {
    override fun handle(globalInspector: GlobalWebInspector?, pageInspector: WebPageInspector?, request: DevToolRequest) {
        YodaDevTool.disconnect()
    }

    override fun getRequestName(): String {
        return "Yoda.stopDebugger"
    }

    override fun getResponseName(): String {
        return "Yoda.stoppedDebugger"
    }
}
