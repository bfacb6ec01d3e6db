/*
 * Starts native performance reporting at the interval given in the request, then replies with an
 * empty body to the yodaDevtool side. Params that cannot be parsed raise a YodaException.
 */
package com.kwai.yoda.kernel.dev.method

import com.google.gson.annotations.SerializedName
import com.kwai.yoda.kernel.YodaException
import com.kwai.yoda.kernel.dev.DevMethod
import com.kwai.yoda.kernel.dev.DevToolRequest
import com.kwai.yoda.kernel.dev.YodaDevTool
import com.kwai.yoda.kernel.dev.inspector.GlobalWebInspector
import com.kwai.yoda.kernel.dev.inspector.WebPageInspector
import com.kwai.yoda.kernel.helper.GsonHelper

/**
 * 启动 KsWebPerf 监听
 */
class StartKsWebPerfMethod : DevMethod() {

    override fun handle(globalInspector: GlobalWebInspector?, pageInspector: WebPageInspector?, request: DevToolRequest) {
        val param = GsonHelper.fromJson<StartKsWebPerfRequestParam>(request.params, StartKsWebPerfRequestParam::class.java)
        // 解析失败，抛出异常
            ?: throw YodaException(
                125007,
                "The Input parameter is invalid."
            )

        // The interval is passed unchanged with no range check, so zero or a negative value
        // reaches startReportPerf as is.
        YodaDevTool.startReportPerf(param.interval)
        callback(request, null, "yodaDevtool")
    }

    override fun getRequestName(): String {
        return "Yoda.startMonitorNativePerf"
    }

    override fun getResponseName(): String {
        return "Yoda.startedMonitorNativePerf"
    }

    class StartKsWebPerfRequestParam {
        @SerializedName("needFPS")
        var needFps:Boolean = false
        @SerializedName("interval")
        var interval:Long = 1000
    }


}
