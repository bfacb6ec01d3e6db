package com.kwai.middleware.leia.util

import com.kwai.middleware.skywalker.ext.toMD5

/**
 * The text that a request signature is computed over.
 */
object SignatureUtil {

    /**
     * The parameters sorted by name as name=value, joined with '&'.
     */
    @JvmStatic
    fun sortedParams(params: Map<String, String>): String {
        return params.entries.sortedBy { it.key }.joinToString("&") { "${it.key}=${it.value}" }
    }

    /**
     * METHOD&path&sorted-params, with the extra text appended when given.
     */
    @JvmStatic
    fun createStringThatNeedToBeSigned(
        method: String,
        path: String,
        params: Map<String, String>,
        extra: String?
    ): String {
        val builder = StringBuilder()
            .append(method.uppercase()).append('&')
            .append(path).append('&')
            .append(sortedParams(params))
        if (!extra.isNullOrEmpty()) {
            builder.append('&').append(extra)
        }
        return builder.toString()
    }

    /**
     * The client signature: MD5 of the sorted parameters followed by the secret.
     */
    @JvmStatic
    fun clientSign(params: Map<String, String>, security: String): String {
        return (params.entries.sortedBy { it.key }.joinToString("") { "${it.key}=${it.value}" } + security).toMD5()
    }
}
