package com.kwai.middleware.skywalker.store

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value storage over one SharedPreferences file that a subclass supplies.
 */
abstract class BaseStore {

    abstract fun getStore(): SharedPreferences

    /**
     * Reopens the underlying file, as after another process changed it.
     */
    abstract fun reload(context: Context)

    /**
     * Reports a misuse; a subclass may throw in debug builds.
     */
    abstract fun logOrThrow(msg: String)

    fun getInt(key: String, defaultValue: Int): Int = getStore().getInt(key, defaultValue)

    fun putInt(key: String, value: Int) {
        getStore().edit().putInt(key, value).apply()
    }

    fun getString(key: String, defaultValue: String? = null): String? =
        getStore().getString(key, defaultValue)

    fun putString(key: String, value: String?) {
        getStore().edit().putString(key, value).apply()
    }
}
