package com.kwai.yoda.bridge

import com.kwai.yoda.kernel.bridge.BaseBridgeFunction
import com.kwai.yoda.kernel.bridge.FunctionInfo
import com.kwai.yoda.kernel.bridge.YodaBridgeHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Finds the bridge function a page calls: the app's own functions first, then those of the
 * registries, then the container's built-in ones. Rules and registrations live in the kernel's
 * [YodaBridgeHolder].
 */
class YodaBridgeHandler(private val holder: YodaBridgeHolder) {

    private val registries = CopyOnWriteArrayList<FunctionRegistry>()

    /** Registers a function of the app. */
    fun registerFunction(function: BaseBridgeFunction) {
        holder.registerFunction(function)
    }

    /** Registers a built-in function under the name the page calls it by. */
    fun registerYodaFunction(namespace: String, command: String, function: BaseBridgeFunction) {
        holder.registerYodaFunction(namespace, command, function)
    }

    fun registerFunctionRegistry(registry: FunctionRegistry) {
        registries.add(registry)
    }

    fun getFunction(webView: YodaBaseWebView, namespace: String, command: String): BaseBridgeFunction? {
        return holder.getCustomFunction(namespace, command)
            ?: registries.firstNotNullOfOrNull { it.getFunction(webView, namespace, command) }
            ?: holder.getYodaFunction(namespace, command)
    }

    fun getInfoFromBridgeMap(map: Map<String, Map<String, BaseBridgeFunction>>): Set<FunctionInfo> =
        holder.getInfoFromBridgeMap(map)

    fun getBridgeInfoFromRegistries(webView: YodaBaseWebView): Set<FunctionInfo> =
        registries.flatMap { it.getApiInfoList(webView) }.toSet()

    fun getAvailableBridgeInfoByUrl(url: String?, extraInfo: Set<FunctionInfo>): Set<FunctionInfo> =
        holder.getAvailableBridgeInfoByUrl(url, extraInfo)
}
