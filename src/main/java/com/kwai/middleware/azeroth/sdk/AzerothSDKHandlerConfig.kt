/*
 * Holds settings for an SDK handler: whether auto sync is on, its interval in milliseconds, and an
 * optional supplier of extra request parameters. Setters return the same instance so calls can be
 * chained.
 */
package com.kwai.middleware.azeroth.sdk

import com.kwai.middleware.skywalker.function.Supplier

class AzerothSDKHandlerConfig {

    companion object {
        // 30 seconds
        const val DEFAULT_INTERVAL_AUTO_SYNC = 30 * 1000L
    }

    private var isAutoSync: Boolean = true
    private var autoSyncInterval: Long = DEFAULT_INTERVAL_AUTO_SYNC
    /**
     * Stays null until setSyncParamExtractor is called.
     */
    private var extraRequestParams: Supplier<Map<String, String>>? = null

    fun isAutoSync(): Boolean {
        return isAutoSync
    }

    fun getAutoSyncInterval(): Long {
        return autoSyncInterval
    }

    fun getExtraRequestParams(): Supplier<Map<String, String>>? {
        return extraRequestParams
    }

    fun setAutoSync(isAutoSync: Boolean): AzerothSDKHandlerConfig {
        this.isAutoSync = isAutoSync
        return this
    }

    /**
     * No range check is made, so zero or negative values are stored as given.
     */
    fun setAutoSyncInterval(interval: Long): AzerothSDKHandlerConfig {
        autoSyncInterval = interval
        return this
    }

    fun setSyncParamExtractor(params: Supplier<Map<String, String>>?): AzerothSDKHandlerConfig {
        extraRequestParams = params
        return this
    }
}
