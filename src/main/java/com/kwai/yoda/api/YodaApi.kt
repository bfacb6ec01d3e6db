package com.kwai.yoda.api

import com.kwai.middleware.azeroth.net.AzerothNetworkBuilder
import okhttp3.OkHttpClient

/**
 * The container's network: [api] for its own server routes, [webProxy] for requests made on a
 * page's behalf.
 */
class YodaApi {

    private val network by lazy { AzerothNetworkBuilder("yoda").build() }

    val api: YodaApiService by lazy { network.buildApi(YodaApiService::class.java) }

    val webProxy: WebProxy by lazy { WebProxy(network.getOkHttpClient()) }

    class WebProxy(val okHttpClient: OkHttpClient)
}
