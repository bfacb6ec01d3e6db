/*
 * Converts maps of manifest content entries to JSON and back. Null or empty input on either side,
 * or a Gson failure, yields an empty map or an empty string.
 */
package com.kwai.yoda.util

import com.google.gson.reflect.TypeToken
import com.kwai.yoda.offline.model.ManifestContentParam

class ManifestContentConverter {

    fun fromJson(value: String?): Map<String, ManifestContentParam> {
        if (value.isNullOrEmpty()) {
            return mutableMapOf()
        }
        return try {
            // The anonymous TypeToken subclass keeps the generic value type, so Gson builds
            // ManifestContentParam values rather than plain maps.
            val mapType = object : TypeToken<Map<String, ManifestContentParam>>() {}.type
            GsonUtil.fromJson(value, mapType)
        } catch (e: Throwable) {
            mutableMapOf()
        }
    }

    fun toJson(map: Map<String, ManifestContentParam>?): String {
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
