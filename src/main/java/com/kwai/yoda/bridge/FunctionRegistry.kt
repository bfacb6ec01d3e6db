/*
 * Resolves bridge functions by namespace and command for a web view, and lists the API info it
 * exposes.
 */
package com.kwai.yoda.bridge

import com.kwai.yoda.kernel.bridge.BaseBridgeFunction
import com.kwai.yoda.kernel.bridge.FunctionInfo

interface FunctionRegistry {

  fun getFunction(baseWebView: YodaBaseWebView, nameSpace: String, command: String): BaseBridgeFunction?

  fun getApiInfoList(baseWebView: YodaBaseWebView): List<FunctionInfo>
}
