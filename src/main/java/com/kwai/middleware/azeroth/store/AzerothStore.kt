package com.kwai.middleware.azeroth.store

import com.google.gson.reflect.TypeToken
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.skywalker.store.BaseStore

/**
 * Azeroth's own store: it keeps the SDK configs last fetched from the server.
 */
abstract class AzerothStore : BaseStore() {

    /**
     * The SDK configs by SDK name, each a JSON text; empty before the first fetch.
     */
    val sdkConfig: Map<String, String>
        get() {
            val json = getString(KEY_SDK_CONFIG) ?: return emptyMap()
            return try {
                Azeroth2.gson.fromJson<Map<String, String>>(json, SDK_CONFIG_TYPE) ?: emptyMap()
            } catch (e: Exception) {
                logOrThrow("Invalid stored sdk config: $json")
                emptyMap()
            }
        }

    fun putSDKConfig(config: Map<String, String>) {
        putString(KEY_SDK_CONFIG, Azeroth2.gson.toJson(config, SDK_CONFIG_TYPE))
    }

    companion object {
        private const val KEY_SDK_CONFIG = "sdk_config"
        private val SDK_CONFIG_TYPE = object : TypeToken<Map<String, String>>() {}.type
    }
}
