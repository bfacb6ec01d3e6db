package com.kwai.middleware.azeroth.bridge

import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.sdk.SDKHandler
import com.kwai.middleware.skywalker.ext.neverDispose
import io.reactivex.functions.Consumer

/**
 * The SDKs' view of the remote SDK config: a listener gets its SDK's config at once when one is
 * known (fetched or stored), and again after every update.
 */
class SDKConfigBridge(val sdkHandler: SDKHandler) {

    @Volatile
    var isInitialized = false
        private set

    fun getSDKConfig(name: String): String = sdkHandler.getSDKConfig(name)

    fun addConfigChangeListener(name: String, listener: Consumer<String>) {
        sdkHandler.registerSDKConfigEvent(name)
            .subscribe({ deliver(name, listener, it) }, { Azeroth2.debugger.e(it) })
            .neverDispose()
        val current = getSDKConfig(name)
        if (current.isNotEmpty()) {
            deliver(name, listener, current)
        }
    }

    /**
     * Marks the configs as fetched at least once (called before each update is posted).
     */
    fun ensureInit() {
        isInitialized = true
    }

    private fun deliver(name: String, listener: Consumer<String>, config: String) {
        try {
            listener.accept(config)
        } catch (e: Exception) {
            Azeroth2.debugger.e("SDK config listener of $name failed.", e)
        }
    }
}
