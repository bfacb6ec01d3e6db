/*
 * Converts string-to-string maps to JSON and back, returning empty results instead of throwing.
 */
package com.kwai.yoda.util

import com.google.gson.reflect.TypeToken

class StringMapConverter {

    fun fromJson(value: String?): Map<String, String> {
        if (value.isNullOrEmpty()) {
            return mutableMapOf()
        }
        return try {
            val mapType = object : TypeToken<Map<String, String>>() {}.type
            GsonUtil.fromJson(value, mapType)
        } catch (e: Throwable) {
            mutableMapOf()
        }
    }

    fun toJson(map: Map<String, String>?): String {
        // An empty map is written as "" rather than "{}", and fromJson reads "" back as an empty
        // map, so the round trip still holds.
        return if (map.isNullOrEmpty()) {
            ""
        } else {
            try {
                GsonUtil.toJson(map)
            } catch (e: Throwable) {
                ""
            }
        }
    }
}
