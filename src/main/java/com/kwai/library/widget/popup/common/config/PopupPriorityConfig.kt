/*
 * Keeps fetched configs per string key, each mapping integer ids to option objects, and records
 * which keys have been fetched. A null key is stored as the empty string, so updateConfig(map) and
 * isConfigFetched() address the same entry.
 */
package com.kwai.library.widget.popup.common.config

import android.util.SparseBooleanArray

import androidx.collection.ArrayMap

/**
 * 创建线上配置，并管理所有对象配置的对应关系
 * @param <T> 配置对应的对象
 */
open class PopupPriorityConfig<T> {
    private val mFetchedMap: SparseBooleanArray = SparseBooleanArray()
    private val mConfigMap: ArrayMap<String, Map<Int, T>> =
        ArrayMap<String, Map<Int, T>>()

    /**
     * 更新线上配置，覆盖旧配置
     */
    fun updateConfig(map: Map<Int, T>, configKey: String? = null) {
        val key = configKey ?: ""
        mConfigMap.put(key, map)
        mFetchedMap.put(key.hashCode(), true)
    }

    /**
     * 通过[String]key查询标识：
     * 返回值 `true` 表示：已经获取到配置
     * `false` 表示：没有获取到线上配置
     */
    fun isConfigFetched(key: String? = null): Boolean {
        // A key that was never updated reads false, which is the SparseBooleanArray default.
        return mFetchedMap.get((key ?: "").hashCode())
    }

    protected fun getConfigOption(key: String?, configId: Int): T? {
        val map = mConfigMap[key ?: ""]
        return map?.get(configId)
    }
}
