package com.kwai.middleware.azeroth.net

import com.kwai.middleware.azeroth.net.handler.AzerothNetworkBlocker
import com.kwai.middleware.azeroth.net.handler.AzerothParamExtractor
import com.kwai.middleware.azeroth.net.handler.AzerothParamProcessorBuilder
import com.kwai.middleware.azeroth.net.router.AzerothApiRouter
import com.kwai.middleware.leia.handler.LeiaAegonProcessor
import okhttp3.Interceptor

/**
 * The app-wide settings of every Azeroth network: where requests go, how their common parameters
 * are made, and the app's hooks. An SDK's [AzerothNetworkBuilder] settings come first.
 */
class AzerothNetworkConfig(
    val extractor: AzerothParamExtractor,
    val baseUrlList: List<String> = emptyList(),
    val paramProcessorBuilder: AzerothParamProcessorBuilder = AzerothParamProcessorBuilder(),
    val networkBlocker: AzerothNetworkBlocker? = null,
    val router: AzerothApiRouter? = null,
    val customInterceptors: List<Interceptor> = emptyList(),
    val ageonProcessor: LeiaAegonProcessor? = null
)
