/*
 * Converts launch option parameters to JSON and back, returning a default params object or "{}"
 * when conversion fails.
 */
package com.kwai.yoda.util

import com.kwai.yoda.model.LaunchOptionParams

class LaunchOptionsConverter {

    fun fromJson(value: String?): LaunchOptionParams {
        return try {
            GsonUtil.fromJson(value, LaunchOptionParams::class.java)
        } catch (e: Throwable) {
            // Any parse error yields fresh default parameters.
            LaunchOptionParams()
        }
    }

    fun toJson(data: LaunchOptionParams?): String {
        return try {
            GsonUtil.toJson(data ?: "{}")
        } catch (e: Throwable) {
            "{}"
        }
    }
}
