/*
 * Collects network settings for one SDK through chained setters, then build() turns them into a
 * Leia instance wrapped in an AzerothNetwork. Wherever this builder leaves a value unset, build()
 * falls back to Azeroth2.appNetworkConfig and then to built-in defaults. Per-SDK and app-wide
 * hooks are layered in a fixed order. The per-SDK network blocker runs before the app one, and app
 * interceptors are added before the extra ones. The logger and blocker objects passed to Leia read
 * this builder's fields each time they are called. Changing the builder after build() therefore
 * still affects the logging and blocking of networks already built from it.
 */
package com.kwai.middleware.azeroth.net

import com.google.gson.Gson
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.net.handler.AzerothNetworkBlocker
import com.kwai.middleware.azeroth.net.handler.AzerothParamBlocker
import com.kwai.middleware.azeroth.net.handler.AzerothParamProcessorBuilder
import com.kwai.middleware.azeroth.net.handler.AzerothRequestMocker
import com.kwai.middleware.azeroth.net.response.AzerothResponse
import com.kwai.middleware.azeroth.net.router.AzerothApiRouter
import com.kwai.middleware.azeroth.net.router.DefaultAzerothApiRouter
import com.kwai.middleware.leia.Leia
import com.kwai.middleware.leia.blocker.LeiaNetworkBlocker
import com.kwai.middleware.leia.logger.ILeiaLogger
import com.kwai.middleware.leia.logger.LeiaApiCostDetail
import com.kwai.middleware.skywalker.ext.addAllIfExist
import com.kwai.middleware.skywalker.function.Supplier
import com.kwai.middleware.skywalker.gson.KwaiGsonBuilder
import okhttp3.Cache
import okhttp3.CookieJar
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * AzerothNetworkBuilder
 */
class AzerothNetworkBuilder(private val sdkName: String) {
    /**
     * First choice in fetchBaseUrls. A null or empty list means the app config list is tried next.
     */
    private var separateBaseUrlList: List<String>? = null
    /**
     * An empty string means no sub-biz is passed to the param processor.
     */
    private var subBiz = ""
    /**
     * When null, build() creates a Gson with AzerothResponseAdapter(responseType). A Gson supplied
     * here is used as is, so responseType then has no effect.
     */
    private var gson: Gson? = null
    private var mocker: AzerothRequestMocker? = null

    /**
     * Runs before appConfig.networkBlocker on both the OkHttp and the Retrofit builder.
     */
    private var networkBlocker: AzerothNetworkBlocker? = null
    private var paramBlocker: AzerothParamBlocker? = null

    /**
     * Router precedence in build(): this field, then appConfig.router, then a
     * DefaultAzerothApiRouter over the resolved base URLs.
     */
    private var apiRouter: AzerothApiRouter? = null
    /**
     * When false, build() sets no router at all, whatever apiRouter holds.
     */
    private var enableApiRouter = true
    private var useHttps: Supplier<Boolean>? = null

    /**
     * Passed to Leia only when non-empty. An empty list means setConverterFactories is never
     * called.
     */
    private var converterFactories: MutableList<Converter.Factory> = mutableListOf()
    private var callAdapterFactories: MutableList<CallAdapter.Factory> = mutableListOf()
    /**
     * Only reaches the default Gson's AzerothResponseAdapter.
     */
    @AzerothNetwork.AzerothApiResponseType
    private var responseType: Int = AzerothNetwork.AzerothApiResponseType.AUTO
    /**
     * When null, appConfig.paramProcessorBuilder is used instead. Either builder is given
     * appConfig.extractor.
     */
    private var paramProcessorBuilder: AzerothParamProcessorBuilder? = null

    private var retryCount = MAX_RETRY_COUNT
    private var enableRetry = true
    private var enableCommonParam = true
    private var enableSig = true

    /**
     * Default is 15 * 1000 = 15000, handed unchanged to Leia.Builder.setTimeout.
     */
    private var timeout = DEFAULT_NETWORK_TIMEOUT
    private var cookieJar: CookieJar? = null
    /**
     * Stays null until the first interceptor is added.
     */
    private var extraInterceptors: MutableList<Interceptor>? = null
    /**
     * Checked on every cost log rather than once at build(), so toggling it later still takes
     * effect.
     */
    private var enableApiCost = true
    private var apiCostLogger: IApiCostLogger? = DefaultApiCostLogger()

    // Dns
    private var dns: Dns? = null

    // Http or okhttp cache
    private var cache: Cache? = null

    fun getSdkName(): String {
        return sdkName
    }

    fun getSeparateBaseUrlList(): List<String>? {
        return separateBaseUrlList
    }

    fun getSubBiz(): String {
        return subBiz
    }

    fun getGson(): Gson? {
        return gson
    }

    fun getMocker(): AzerothRequestMocker? {
        return mocker
    }

    /**
     * Returns the live list, so callers can change what build() will add.
     */
    fun getExtraInterceptors(): MutableList<Interceptor>? {
        return extraInterceptors
    }

    fun getNetworkBlocker(): AzerothNetworkBlocker? {
        return networkBlocker
    }

    fun getParamBlocker(): AzerothParamBlocker? {
        return paramBlocker
    }

    fun getApiRouter(): AzerothApiRouter? {
        return apiRouter
    }

    fun getEnableApiRouter(): Boolean {
        return enableApiRouter
    }

    fun getUseHttps(): Supplier<Boolean>? {
        return useHttps
    }

    /**
     * Returns the builder's own list, and mutations through it are seen by build().
     */
    fun getConverterFactories(): MutableList<Converter.Factory> {
        return converterFactories
    }

    fun getCallAdapterFactories(): MutableList<CallAdapter.Factory> {
        return callAdapterFactories
    }

    fun getResponseType(): Int {
        return responseType
    }

    fun getParamProcessorBuilder(): AzerothParamProcessorBuilder? {
        return paramProcessorBuilder
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    fun getEnableRetry(): Boolean {
        return enableRetry
    }

    fun getEnableCommonParam(): Boolean {
        return enableCommonParam
    }

    fun getEnableSig(): Boolean {
        return enableSig
    }

    fun getTimeout(): Long {
        return timeout
    }

    fun getCookieJar(): CookieJar? {
        return cookieJar
    }

    fun getDns(): Dns? {
        return dns
    }

    fun getEnableApiCost(): Boolean {
        return enableApiCost
    }

    fun getApiCostLogger(): IApiCostLogger? {
        return apiCostLogger
    }

    fun getCache(): Cache? {
        return cache
    }

    fun setBaseUrlList(baseUrlList: List<String>): AzerothNetworkBuilder {
        this.separateBaseUrlList = baseUrlList
        return this
    }

    fun setSubBiz(subBiz: String): AzerothNetworkBuilder {
        this.subBiz = subBiz
        return this
    }

    fun setGson(gson: Gson): AzerothNetworkBuilder {
        this.gson = gson
        return this
    }

    fun setMocker(mocker: AzerothRequestMocker): AzerothNetworkBuilder {
        this.mocker = mocker
        return this
    }

    /**
     * Appends to any interceptors already present instead of replacing them, unlike
     * setConverterFactories. Duplicates are kept.
     */
    fun setExtraInterceptors(interceptors: List<Interceptor>): AzerothNetworkBuilder {
        if (extraInterceptors == null) {
            extraInterceptors = mutableListOf()
        }
        extraInterceptors?.addAll(interceptors)
        return this
    }

    fun addExtraInterceptor(interceptor: Interceptor): AzerothNetworkBuilder {
        if (extraInterceptors == null) {
            extraInterceptors = mutableListOf()
        }
        extraInterceptors?.add(interceptor)
        return this
    }

    fun setNetworkBlocker(blocker: AzerothNetworkBlocker): AzerothNetworkBuilder {
        this.networkBlocker = blocker
        return this
    }

    fun setParamBlocker(blocker: AzerothParamBlocker): AzerothNetworkBuilder {
        this.paramBlocker = blocker
        return this
    }

    fun setApiRouter(router: AzerothApiRouter): AzerothNetworkBuilder {
        this.apiRouter = router
        return this
    }

    fun enableApiRouter(enableApiRouter: Boolean): AzerothNetworkBuilder {
        this.enableApiRouter = enableApiRouter
        return this
    }

    fun setUseHttps(useHttps: Supplier<Boolean>): AzerothNetworkBuilder {
        this.useHttps = useHttps
        return this
    }

    /**
     * Clears the list and then copies in the new factories. Passing an empty list leaves build()
     * to skip setConverterFactories.
     */
    fun setConverterFactories(factories: List<Converter.Factory>): AzerothNetworkBuilder {
        converterFactories.clear()
        converterFactories.addAll(factories)
        return this
    }

    /**
     * Duplicates are detected with equals() through contains and are ignored.
     */
    fun addConverterFactories(factory: Converter.Factory): AzerothNetworkBuilder {
        if (!converterFactories.contains(factory)) {
            converterFactories.add(factory)
        }
        return this
    }

    fun setCallAdapterFactories(factories: List<CallAdapter.Factory>): AzerothNetworkBuilder {
        callAdapterFactories.clear()
        callAdapterFactories.addAll(factories)
        return this
    }

    /**
     * Same dedup rule as addConverterFactories.
     */
    fun addCallAdapterFactories(factory: CallAdapter.Factory): AzerothNetworkBuilder {
        if (!callAdapterFactories.contains(factory)) {
            callAdapterFactories.add(factory)
        }
        return this
    }

    fun setResponseType(responseType: Int): AzerothNetworkBuilder {
        this.responseType = responseType
        return this
    }

    fun setParamProcessorBuilder(builder: AzerothParamProcessorBuilder): AzerothNetworkBuilder {
        this.paramProcessorBuilder = builder
        return this
    }

    /**
     * retryCount is stored without a range check and goes straight to Leia.setRetry.
     */
    fun setRetry(enableRetry: Boolean, retryCount: Int): AzerothNetworkBuilder {
        this.enableRetry = enableRetry
        this.retryCount = retryCount
        return this
    }

    fun enableCommonParam(enableCommonParam: Boolean): AzerothNetworkBuilder {
        this.enableCommonParam = enableCommonParam
        return this
    }

    fun enableSig(enableSig: Boolean): AzerothNetworkBuilder {
        this.enableSig = enableSig
        return this
    }

    fun setTimeout(timeout: Long): AzerothNetworkBuilder {
        this.timeout = timeout
        return this
    }

    /**
     * Accepts null, which removes a previously set jar.
     */
    fun setCookieJar(cookieJar: CookieJar?): AzerothNetworkBuilder {
        this.cookieJar = cookieJar
        return this
    }

    fun enableApiCost(enableApiCost: Boolean): AzerothNetworkBuilder {
        this.enableApiCost = enableApiCost
        return this
    }

    fun setApiCostLogger(apiCostLogger: IApiCostLogger): AzerothNetworkBuilder {
        this.apiCostLogger = apiCostLogger
        return this
    }

    fun setDns(dns: Dns): AzerothNetworkBuilder {
        this.dns = dns
        return this
    }

    fun setCache(cache: Cache): AzerothNetworkBuilder {
        this.cache = cache
        return this
    }

    /**
     * Each call makes a new Leia from the current fields. Base URLs must resolve to a non-empty
     * list, or this throws NullPointerException.
     */
    fun build(): AzerothNetwork {
        val baseUrlList = fetchBaseUrls()
        if (baseUrlList.isEmpty()) {
            throw NullPointerException("Invalid base url list.")
        }

        val appConfig = Azeroth2.appNetworkConfig
        // The per-SDK processor builder wins over the app one. Both are given the same extractor.
        val paramProcessor =
            paramProcessorBuilder?.buildProcessor(appConfig.extractor) ?: appConfig.paramProcessorBuilder.buildProcessor(appConfig.extractor)
        paramBlocker?.let { paramProcessor.setParamBlocker(it) }
        // An empty subBiz is skipped, so the processor keeps whatever default it has.
        if (subBiz.isNotEmpty()) {
            paramProcessor.setSubBiz(subBiz)
        }

        // With no custom Gson and responseType V2, the adapter is built with 2.
        val gson = gson ?: KwaiGsonBuilder().addCustomAdapter(AzerothResponse::class.java, AzerothResponseAdapter(responseType)).build()
        // Only the first resolved URL becomes Leia's base URL. The whole list reaches only
        // DefaultAzerothApiRouter.
        val builder = Leia.Builder(paramProcessor)
            .setDebug(Azeroth2.isDebug)
            .setTimeout(timeout)
            .setLogger(object : ILeiaLogger {
                // A message with no throwable is logged at debug level. Otherwise it goes to error
                // together with the throwable.
                override fun log(msg: String, e: Throwable?) {
                    if (e == null) Azeroth2.debugger.d(msg) else Azeroth2.debugger.e(msg, e)
                }

                override fun logApiCostDetail(detail: LeiaApiCostDetail) {
                    // Reads the builder's current flag and logger when each detail arrives.
                    if (!enableApiCost) {
                        return
                    }
                    apiCostLogger?.logApiCost(detail)
                }
            })
            .setBaseUrl(baseUrlList.first())
            .setGson(gson)
            .setRetry(enableRetry, retryCount)
            .enableCommonParam(enableCommonParam)
            .enableSig(enableSig)
            .setNetworkBlocker(object : LeiaNetworkBlocker {
                // Each blocker receives the builder returned by the previous one. The app blocker
                // runs last, so its changes win over the per-SDK ones.
                override fun onBuildOkHttp(builder: OkHttpClient.Builder): OkHttpClient.Builder {
                    var newBuilder = builder
                    // First call networkBlocker
                    networkBlocker?.let { newBuilder = it.onBuildOkHttp(newBuilder) }
                    // Then call app network blocker
                    appConfig.networkBlocker?.let { newBuilder = it.onBuildOkHttp(newBuilder) }
                    return newBuilder
                }

                // Same chaining order as onBuildOkHttp, applied to the Retrofit builder.
                override fun onBuildRetrofit(builder: Retrofit.Builder): Retrofit.Builder {
                    var newBuilder = builder
                    // First call networkBlocker
                    networkBlocker?.let { newBuilder = it.onBuildRetrofit(newBuilder) }
                    // Then call app network blocker
                    appConfig.networkBlocker?.let { newBuilder = it.onBuildRetrofit(newBuilder) }
                    return newBuilder
                }
            })

        // These four optional settings are forwarded only when set. Otherwise Leia.Builder is not
        // told about them.
        useHttps?.let { builder.setUseHttps(it) }
        cookieJar?.let { builder.setCookieJar(it) }
        dns?.let { builder.setDns(it) }
        cache?.let { builder.setCache(it) }

        // Check if api router is null.
        if (enableApiRouter) {
            // For example, with no own router, appConfig.router null and two resolved URLs, the
            // router gets both URLs. The base URL is still just the first one.
            val router = apiRouter ?: appConfig.router ?: DefaultAzerothApiRouter(baseUrlList)
            builder.setApiRouter(router)
        }

        // App-wide interceptors are added first, then this SDK's extras, keeping the order within
        // each list.
        appConfig.customInterceptors.forEach {
            builder.addInterceptor(it)
        }
        extraInterceptors?.forEach {
            builder.addInterceptor(it)
        }

        // Set aegon processor.
        appConfig.ageonProcessor?.let {
            // Taken only from the app config, since this builder has no setter for it.
            builder.setAegonProcessor(it)
        }

        // Set mocker.
        mocker?.let {
            builder.setMocker(it)
        }

        // An empty list skips this call, so setting an empty list never overrides anything in
        // Leia.Builder.
        if (converterFactories.isNotEmpty()) {
            builder.setConverterFactories(converterFactories)
        }
        if (callAdapterFactories.isNotEmpty()) {
            builder.setCallAdapterFactories(callAdapterFactories)
        }

        // Each call yields a separate Leia, with its own OkHttpClient and Retrofit as built by
        // Leia.
        return AzerothNetwork(builder.build())
    }

    // First use separate base url list, then app's network config, finally the host config
    private fun fetchBaseUrls(): MutableList<String> {
        // The first non-empty source is used and sources are never merged. With
        // separateBaseUrlList null, an app list of one URL and a host list of two, the result
        // holds that one URL. The returned list is fresh, so changing it leaves the sources
        // untouched.
        val baseUrlList = mutableListOf<String>()
        addAllIfExist(baseUrlList, separateBaseUrlList)
        if (baseUrlList.isEmpty()) {
            addAllIfExist(baseUrlList, Azeroth2.appNetworkConfig.baseUrlList)
        }
        if (baseUrlList.isEmpty()) {
            addAllIfExist(baseUrlList, Azeroth2.baseUrlList)
        }
        return baseUrlList
    }

    companion object {
        private const val DEFAULT_NETWORK_TIMEOUT = 15 * 1000L
        private const val MAX_RETRY_COUNT = 3
    }
}
