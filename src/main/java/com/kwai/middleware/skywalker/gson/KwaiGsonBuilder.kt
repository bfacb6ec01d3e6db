/*
 * Fluent options that build reads fresh on each call to assemble a Gson: Double and Int adapters
 * for boxed and primitive types, then custom adapters, then optional snake_case naming, special
 * float values and no HTML escaping. An optional interceptor sees the finished builder last and
 * may replace it, and a lazy default instance falls back to plain Gson on failure.
 */
package com.kwai.middleware.skywalker.gson

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.kwai.middleware.skywalker.gson.adapter.DoubleTypeAdapter
import com.kwai.middleware.skywalker.gson.adapter.IntegerTypeAdapter
import java.lang.reflect.Type

class KwaiGsonBuilder {

    var enableLowercaseWithUnderscores = true
        private set

    var serializeSpecialFloatingPointValues = true
        private set

    /**
     * No setter exists for this flag, so build disables HTML escaping every time.
     */
    var disableHtmlEscaping = true
        private set

    /**
     * Entries added here directly or through addCustomAdapter are all registered by build, and
     * adding a type again keeps only the last adapter.
     */
    val customTypeAdapters = mutableMapOf<Type, Any>()

    var buildInterceptor:GsonBuildInterceptor? = null
        private set

    fun setLowercaseWithUnderscores(enableLowercaseWithUnderscores: Boolean) = apply {
        this.enableLowercaseWithUnderscores = enableLowercaseWithUnderscores
    }

    fun setSerializeSpecialFloatingPointValues(serializeSpecialFloatingPointValues: Boolean) = apply {
        this.serializeSpecialFloatingPointValues = serializeSpecialFloatingPointValues
    }

    fun addCustomAdapter(type: Type, typeAdapter: Any) = apply {
        this.customTypeAdapters[type] = typeAdapter
    }

    fun setBuildInterceptor(buildInterceptor: GsonBuildInterceptor) = apply {
        this.buildInterceptor = buildInterceptor
    }

    fun build(): Gson {
        var gsonBuilder = (GsonBuilder()
                .registerTypeAdapter(Double::class.javaObjectType, DoubleTypeAdapter())
                .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleTypeAdapter())
                .registerTypeAdapter(Int::class.javaObjectType, IntegerTypeAdapter())
                .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerTypeAdapter())).apply {
            // These are registered after the built-in adapters, and Gson prefers later
            // registrations, so a custom Double or Int adapter wins.
            for (entry in customTypeAdapters) {
                registerTypeAdapter(entry.key, entry.value)
            }

            if (enableLowercaseWithUnderscores) {
                setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            }

            if (serializeSpecialFloatingPointValues) {
                serializeSpecialFloatingPointValues()
            }

            if (disableHtmlEscaping) {
                disableHtmlEscaping()
            }
        }

        // Without an interceptor, the configured builder is used unchanged.
        gsonBuilder = buildInterceptor?.intercept(gsonBuilder)?: gsonBuilder

        return gsonBuilder.create()
    }

    companion object {
        val defaultGson: Gson by lazy {
            // If building throws anything, the default is a Gson with none of these settings.
            try {
                KwaiGsonBuilder().build()
            } catch (e: Throwable) {
                Gson()
            }
        }
    }


}
