/*
 * Wraps an already built Leia and hands out its OkHttpClient and Retrofit, creating service
 * proxies from that same Retrofit instance.
 */
package com.kwai.middleware.azeroth.net

import com.kwai.middleware.leia.Leia
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * AzerothNetwork based on Leia.
 */
class AzerothNetwork(private val leia: Leia) {

    /**
     * Build api service with retrofit.
     */
    fun <T> buildApi(service: Class<T>): T {
        return getRetrofit().create(service)
    }

    /**
     * Get azeroth okHttpClient.
     */
    fun getOkHttpClient(): OkHttpClient {
        return leia.getOkHttpClient()
    }

    /**
     * Get azeroth retrofit.
     */
    fun getRetrofit(): Retrofit {
        return leia.retrofit
    }

    /**
     * Marks Int values that pick a response format. Only the three constants below are meant to be
     * used, and AUTO is the builder's default.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class AzerothApiResponseType {
        companion object {
            const val AUTO = 0
            const val V1 = 1
            const val V2 = 2
        }
    }

}
