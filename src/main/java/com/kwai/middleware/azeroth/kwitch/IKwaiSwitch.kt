/*
 * Contract for reading switch values by optional project and key, either as fixed primitive types
 * or through a reflective Type, and for managing listeners on value changes. Every getter has a
 * default body that returns the supplied default, so an implementation overrides only what it
 * supports.
 */
package com.kwai.middleware.azeroth.kwitch

import com.google.gson.JsonElement
import java.lang.reflect.Type

interface IKwaiSwitch {

    /**
     * 获取基础数据类型的value
     */
    fun getBooleanValue(projectName: String? = null, key: String, defaultValue: Boolean = false) = defaultValue
    fun getIntValue(projectName: String? = null, key: String, defaultValue: Int = 0) = defaultValue
    fun getLongValue(projectName: String? = null, key: String, defaultValue: Long = 0L) = defaultValue
    fun getStringValue(projectName: String? = null, key: String, defaultValue: String? = null) = defaultValue
    fun getJsonElementValue(projectName: String? = null, key: String, defaultValue: JsonElement? = null) = defaultValue

    /**
     * typeOfT carries T at runtime because a generic T is erased; the default body ignores it.
     */
    fun <T> getValue(projectName: String? = null, key: String, typeOfT: Type, defaultValue: T) = defaultValue

    fun <T> addObserver(projectName: String? = null, key: String, typeOfT: Type, defaultValue: T? = null, listener: IKwaiSwitchValueChangeListener<T>)

    fun <T> removeObserver(projectName: String? = null, key: String, typeOfT: Type, defaultValue: T? = null, listener: IKwaiSwitchValueChangeListener<T>)

    /**
     * Reports whether this listener is registered for the key; like add and remove, it has no
     * default body.
     */
    fun <T> containerObserver(projectName: String? = null, key: String, typeOfT: Type, defaultValue: T? = null, listener: IKwaiSwitchValueChangeListener<T>): Boolean

}
