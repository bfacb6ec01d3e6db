/*
 * Handles the clear-cache devtool request by replying at once to the yodaDevtool side with an
 * empty body; no cache is touched here and neither inspector argument is read.
 */
package com.kwai.yoda.kernel.dev.method

import com.kwai.yoda.kernel.dev.DevMethod
import com.kwai.yoda.kernel.dev.DevToolRequest
import com.kwai.yoda.kernel.dev.inspector.GlobalWebInspector
import com.kwai.yoda.kernel.dev.inspector.WebPageInspector

/**
 * 响应清空缓存请求，仅回调结果
 */
class ClearCacheMethod : DevMethod() {
    override fun handle(globalInspector: GlobalWebInspector?, pageInspector: WebPageInspector?, request: DevToolRequest) {
        callback(request, null, "yodaDevtool")
    }

    override fun getRequestName(): String {
        return "Yoda.clearCache"
    }

    override fun getResponseName(): String {
        return "Yoda.clearedCache"
    }


}
