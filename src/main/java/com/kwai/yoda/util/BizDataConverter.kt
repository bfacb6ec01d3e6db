/*
 * Converts business data between JSON text and objects, falling back to plain strings instead of
 * throwing when conversion fails.
 */
package com.kwai.yoda.util

import com.google.gson.reflect.TypeToken

class BizDataConverter {
    fun fromJson(value: String?): Any {
        return try {
            val type = TypeToken.getParameterized(Map::class.java, String::class.java, Any::class.java)
            GsonUtil.fromJson(value, type.type)
        } catch (e: Throwable) {
            // Text that does not parse as a string-keyed map comes back as the raw string, and
            // null comes back as an empty string.
            value ?: ""
        }
    }

    fun toJson(data: Any?): String {
        // Strings pass through unchanged rather than being encoded as JSON string literals.
        return if (data is String) {
            data
        } else {
            try {
                GsonUtil.toJson(data)
            } catch (e: Throwable) {
                ""
            }
        }
    }
}
