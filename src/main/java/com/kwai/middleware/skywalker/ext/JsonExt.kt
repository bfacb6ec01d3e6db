/*
 * Null-tolerant Gson helpers that read typed values from a JsonObject, with a default supplied by
 * the caller. Each readX returns that default when the receiver is null, the key is absent or the
 * element is not the expected JSON kind. readAsString is looser and turns objects and arrays into
 * their JSON text. fromJson uses an anonymous TypeToken subclass, so that a reified generic type
 * such as List<String> survives erasure.
 */
package com.kwai.middleware.skywalker.ext

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

/**
 * A key that is present but holds an explicit JSON null counts as missing.
 */
fun JsonObject?.hasItem(key: String): Boolean {
    if (this == null) {
        return false
    }
    return (has(key) && !get(key).isJsonNull)
}

inline fun JsonObject.forEach(action: (k: String, v: JsonElement) -> Unit) {
    keySet().forEach { key ->
        action(key, this[key])
    }
}

inline fun <reified T> Gson.fromJson(json: String): T? {
    return fromJson<T>(json, object : TypeToken<T>() {}.type)
}

/**
 * Any primitive goes through asString, so the number 5 gives "5" and true gives "true"; a JsonNull
 * element falls through to the default.
 */
fun JsonObject?.readAsString(key: String, default: String = ""): String {
    if (this == null) {
        return default
    }
    val element = get(key)
    if (element == null) {
        return default
    } else if (element.isJsonPrimitive) {
        return element.asString
    } else if (element.isJsonObject || element.isJsonArray) {
        return element.toString()
    }
    return default
}

/**
 * Only string primitives qualify: the number 5 returns the default here, whereas readAsString
 * would give "5".
 */
fun JsonObject?.readString(key: String, default: String? = ""): String? {
    if (this == null) {
        return default
    }
    val element = get(key)
    if (element == null || !element.isJsonPrimitive || !element.asJsonPrimitive.isString) {
        return default
    }
    return element.asString
}

fun JsonObject?.readBoolean(key: String, default: Boolean = false): Boolean {
    if (this == null) {
        return default
    }
    val item = get(key)
    if (item == null || !item.isJsonPrimitive || !item.asJsonPrimitive.isBoolean) {
        return default
    }
    return item.asBoolean
}

fun JsonObject?.readLong(key: String, default: Long = 0L): Long {
    if (this == null) {
        return default
    }
    val item = get(key)
    // isNumber rejects numeric strings such as "5", which return the default. asLong truncates a
    // fraction, so 2.7 gives 2.
    if (item == null || !item.isJsonPrimitive || !item.asJsonPrimitive.isNumber) {
        return default
    }
    return item.asLong
}

fun JsonObject?.readInt(key: String, default: Int = 0): Int {
    if (this == null) {
        return default
    }
    val item = get(key)
    if (item == null || !item.isJsonPrimitive || !item.asJsonPrimitive.isNumber) {
        return default
    }
    return item.asInt
}

fun JsonObject?.readFloat(key: String, default: Float = 0F): Float {
    if (this == null) {
        return default
    }
    val item = get(key)
    if (item == null || !item.isJsonPrimitive || !item.asJsonPrimitive.isNumber) {
        return default
    }
    return item.asFloat
}

fun JsonObject?.readDouble(key: String, default: Double = 0.0): Double {
    if (this == null) {
        return default
    }
    val item = get(key)
    if (item == null || !item.isJsonPrimitive || !item.asJsonPrimitive.isNumber) {
        return default
    }
    return item.asDouble
}

/**
 * readString returns its default for a missing or non-string key, and orEmpty turns that into a
 * non-null string. Malformed Base64 text makes Android's Base64.decode throw
 * IllegalArgumentException.
 */
fun JsonObject.readBase64Bytes(key: String): ByteArray {
    return Base64.decode(readString(key).orEmpty(), Base64.DEFAULT)
}
