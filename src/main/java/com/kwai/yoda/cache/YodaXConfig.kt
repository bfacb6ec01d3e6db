package com.kwai.yoda.cache

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.yoda.util.YodaLogUtil
import java.util.regex.Pattern

/**
 * The cache rules of the web container, read from the "yoda_xcache_config" switch: a list of
 * [CacheConfig]s, each for the urls its pattern matches. A url that no rule matches gets
 * [DEFAULT_CONFIG], in which everything is off.
 */
object YodaXConfig {

    private const val TAG = "YodaXConfig"
    private const val KEY_CACHE_CONFIG = "yoda_xcache_config"
    private const val KEY_CODE_CACHE_HIGH_QUALITY = "yoda_code_cache_high_quality"
    private const val KEY_CODE_CACHE_ENABLE = "yoda_code_cache_enable"

    class CacheConfig {
        /** A regex over the whole url; empty matches every url. */
        @JvmField
        @SerializedName("pattern")
        var pattern: String? = null

        @JvmField
        @SerializedName("enable")
        var enable: Boolean? = null

        @JvmField
        @SerializedName("enableDnsPreResolve")
        var enableDnsPreResolve: Boolean? = null

        @JvmField
        @SerializedName("enableNetPreConnect")
        var enableNetPreConnect: Boolean? = null

        @JvmField
        @SerializedName("enableInterceptNetProxy")
        var enableInterceptNetProxy: Boolean? = null

        @JvmField
        @SerializedName("enablePrepareProxy")
        var enablePrepareProxy: Boolean? = null
    }

    @JvmField
    val DEFAULT_CONFIG = CacheConfig()

    @JvmStatic
    fun matchConfig(url: String?): CacheConfig {
        if (url.isNullOrEmpty()) {
            return DEFAULT_CONFIG
        }
        val rules: List<CacheConfig> = Azeroth2.switch?.getValue(
            key = KEY_CACHE_CONFIG,
            typeOfT = object : TypeToken<List<CacheConfig>>() {}.type,
            defaultValue = emptyList<CacheConfig>()
        ) ?: emptyList()
        return rules.firstOrNull { rule ->
            val pattern = rule.pattern
            try {
                pattern.isNullOrEmpty() || Pattern.compile(pattern).matcher(url).matches()
            } catch (e: RuntimeException) {
                YodaLogUtil.e(TAG, e)
                false
            }
        } ?: DEFAULT_CONFIG
    }

    /** The hyIds whose code cache is still made in low disk mode. */
    @JvmStatic
    fun getHighQualityCodeCache(): Array<String> = (Azeroth2.switch?.getValue(
        key = KEY_CODE_CACHE_HIGH_QUALITY,
        typeOfT = object : TypeToken<List<String>>() {}.type,
        defaultValue = emptyList<String>()
    ) ?: emptyList()).toTypedArray()

    /** Code cache is made for the hyIds the switch lists, or for all when it lists "*". */
    @JvmStatic
    fun enableCodeCacheGenerate(hyId: String): Boolean {
        val hyIds: List<String> = Azeroth2.switch?.getValue(
            key = KEY_CODE_CACHE_ENABLE,
            typeOfT = object : TypeToken<List<String>>() {}.type,
            defaultValue = emptyList<String>()
        ) ?: emptyList()
        return hyIds.contains("*") || hyIds.contains(hyId)
    }
}
