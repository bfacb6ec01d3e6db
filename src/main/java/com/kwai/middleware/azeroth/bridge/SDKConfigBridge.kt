package com.kwai.middleware.azeroth.bridge

import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.sdk.SDKHandler
import com.kwai.middleware.skywalker.ext.neverDispose
import io.reactivex.functions.Consumer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDKs' view of the remote SDK config: each listener gets its SDK's config once configs are
 * known ([ensureInit]) and again on every later update.
 */
class SDKConfigBridge(val sdkHandler: SDKHandler) {

    private val mPending = CopyOnWriteArrayList<Pair<String, Consumer<String>>>()

    @Volatile
    private var mInitialized = false

    fun getSDKConfig(name: String): String = sdkHandler.getSDKConfig(name)

    fun addConfigChangeListener(name: String, listener: Consumer<String>) {
        sdkHandler.registerSDKConfigEvent(name)
            .subscribe({ listener.accept(it) }, { Azeroth2.debugger.e(it) })
            .neverDispose()
        if (mInitialized) {
            deliver(name, listener)
        } else {
            mPending.add(name to listener)
        }
    }

    /**
     * Marks the configs as known; the listeners added before get their current config now.
     */
    fun ensureInit() {
        if (mInitialized) return
        mInitialized = true
        val pending = ArrayList(mPending)
        mPending.clear()
        pending.forEach { deliver(it.first, it.second) }
    }

    private fun deliver(name: String, listener: Consumer<String>) {
        try {
            listener.accept(getSDKConfig(name))
        } catch (e: Exception) {
            Azeroth2.debugger.e("SDK config listener of $name failed.", e)
        }
    }
}
