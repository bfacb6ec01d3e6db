/*
 * Base for dev-tool commands. Each subclass names the request it answers and the response it
 * sends, and implements handle with the inspectors that DevInspectorHandler passes in. Equality
 * and hashing use only those two names, which is how the handler rejects duplicate registrations.
 * The callback helpers send replies through YodaDevTool.sendMessage.
 */
package com.kwai.yoda.kernel.dev

import com.kwai.yoda.kernel.YodaException
import com.kwai.yoda.kernel.dev.inspector.GlobalWebInspector
import com.kwai.yoda.kernel.dev.inspector.WebPageInspector
import java.io.IOException

abstract class DevMethod {
    abstract fun getRequestName(): String

    abstract fun getResponseName(): String

    @Throws(IOException::class)
    abstract fun handle(
        globalInspector: GlobalWebInspector?,
        pageInspector: WebPageInspector?,
        request: DevToolRequest
    )

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is DevMethod -> false
            getRequestName() != other.getRequestName() -> false
            getResponseName() != other.getResponseName() -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        return getRequestName().hashCode() * 31 + getResponseName().hashCode()
    }

    protected fun callback(response: DevToolResponse) {
        YodaDevTool.sendMessage(response)
    }

    /**
     * Builds a success reply (result 1) addressed to the request's target under one group. A
     * missing target throws 125007, which escapes handle and is reported by DevInspectorHandler.
     */
    protected fun callback(request: DevToolRequest, params: Any?, group: String) {
        val target = request.target
            ?: throw YodaException(
                125007,
                "The Input parameter is invalid."
            )

        val info = TargetInfo().apply {
            this.group = listOf(group)
            targetId = target.targetId
            webviewId = target.webviewId
        }
        val response = DevToolResponse().apply {
            method = getResponseName()
            this.params = params
            this.target = info
            this.result = 1
        }

        callback(response)
    }

}
