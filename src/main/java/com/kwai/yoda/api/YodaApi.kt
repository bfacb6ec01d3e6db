package com.kwai.yoda.api

import com.kwai.middleware.azeroth.net.AzerothNetworkBuilder
import com.kwai.yoda.proxy.WebViewHttpProxy
import okhttp3.OkHttpClient

/**
 * The container's network: [api] for its own server routes, [webProxy] for requests made on a
 * page's behalf, through [WebViewHttpProxy]'s client (the page's cookies, none of the SDK's
 * parameters).
 */
class YodaApi {

    private val network by lazy { AzerothNetworkBuilder("yoda").build() }

    val api: YodaApiService by lazy { network.buildApi(YodaApiService::class.java) }

    val webProxy: WebProxy
        get() = WebProxy(WebViewHttpProxy.getInstance().getOkHttpClient(0))

    class WebProxy(val okHttpClient: OkHttpClient)
}
