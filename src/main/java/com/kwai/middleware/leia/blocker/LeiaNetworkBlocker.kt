package com.kwai.middleware.leia.blocker

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Last say over the client and Retrofit builders: whatever builder it returns is built.
 */
interface LeiaNetworkBlocker {
    fun onBuildOkHttp(builder: OkHttpClient.Builder): OkHttpClient.Builder

    fun onBuildRetrofit(builder: Retrofit.Builder): Retrofit.Builder
}
