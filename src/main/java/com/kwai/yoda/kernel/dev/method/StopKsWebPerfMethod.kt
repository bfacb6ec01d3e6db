/*
 * Stops the native performance reporting that StartKsWebPerfMethod starts, then replies with an
 * empty body to the yodaDevtool side; no params are read.
 */
package com.kwai.yoda.kernel.dev.method

import com.kwai.yoda.kernel.dev.DevMethod
import com.kwai.yoda.kernel.dev.DevToolRequest
import com.kwai.yoda.kernel.dev.YodaDevTool
import com.kwai.yoda.kernel.dev.inspector.GlobalWebInspector
import com.kwai.yoda.kernel.dev.inspector.WebPageInspector

/**
 * 关闭 KsWebPerf 监听
 */
class StopKsWebPerfMethod : DevMethod() {

    override fun handle(globalInspector: GlobalWebInspector?, pageInspector: WebPageInspector?, request: DevToolRequest) {
        // Reporting is stopped before the reply is sent, so a reply means stopReportPerf has
        // returned.
        YodaDevTool.stopReportPerf()
        callback(request, null, "yodaDevtool")
    }

    override fun getRequestName(): String {
        return "Yoda.stopMonitorNativePerf"
    }

    override fun getResponseName(): String {
        return "Yoda.stopedMonitorNativePerf"
    }
}
