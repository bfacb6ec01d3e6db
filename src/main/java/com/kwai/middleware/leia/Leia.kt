/*
 * Builds a configured OkHttpClient and Retrofit pair and wraps them in an object that creates API
 * service proxies. Builder collects settings through chained setters; each property can be read
 * from outside but only changed through its setter. build() first creates the OkHttp client,
 * adding built-in interceptors according to the flags, then caller interceptors, then mocker and
 * Aegon ones. It then hands that client and baseUrl to the Retrofit builder. If a network blocker
 * is set, it gets the last step on both builders and may replace them.
 */
package com.kwai.middleware.leia

import com.google.gson.Gson
import com.kwai.middleware.leia.blocker.LeiaNetworkBlocker
import com.kwai.middleware.leia.handler.LeiaAegonProcessor
import com.kwai.middleware.leia.handler.LeiaApiRouter
import com.kwai.middleware.leia.handler.LeiaParamProcessor
import com.kwai.middleware.leia.handler.LeiaResponseAdapter
import com.kwai.middleware.leia.handler.LeiaResponseCallAdapter
import com.kwai.middleware.leia.interceptor.ConvertToIOExceptionInterceptor
import com.kwai.middleware.leia.interceptor.CurlLoggingInterceptor
import com.kwai.middleware.leia.interceptor.MockerInterceptor
import com.kwai.middleware.leia.interceptor.ParamInterceptor
import com.kwai.middleware.leia.interceptor.ProtocolInterceptor
import com.kwai.middleware.leia.interceptor.RetryInterceptor
import com.kwai.middleware.leia.interceptor.RouterInterceptor
import com.kwai.middleware.leia.interceptor.SignatureInterceptor
import com.kwai.middleware.leia.logger.ILeiaLogger
import com.kwai.middleware.leia.logger.LeiaEventListenerFactory
import com.kwai.middleware.leia.mocker.LeiaRequestMocker
import com.kwai.middleware.leia.response.LeiaResponse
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
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Leia for android
 */
class Leia(private val client: OkHttpClient, val retrofit: Retrofit) {

    /**
     * Returns the same client that backs retrofit, so requests sent directly through it run
     * through the same interceptor chain.
     */
    fun getOkHttpClient(): OkHttpClient = client

    /**
     * The proxy Retrofit creates uses the converter and call adapter factories registered in
     * buildRetrofit.
     */
    fun <T> buildApi(service: Class<T>): T {
        return retrofit.create(service)
    }

    /**
     * paramProcessor is shared by ParamInterceptor and SignatureInterceptor, which are added only
     * while enableCommonParam and enableSig are true; both default to true.
     */
    class Builder(private val paramProcessor: LeiaParamProcessor) {
        /**
         * 是否打印日志
         */
        var debug = false
            private set
        /**
         * Used by CurlLoggingInterceptor only in debug mode, and handed to eventListenerFactory on
         * every build, even when null.
         */
        var logger: ILeiaLogger? = null
            private set

        /**
         * 一般为域名地址，请不要传递附带任何路径。
         */
        var baseUrl = ""
            private set

        /**
         * Application interceptors run in insertion order after all built-in ones except the
         * mocker and Aegon interceptors; netInterceptors become OkHttp network interceptors.
         */
        val interceptors = mutableListOf<Interceptor>()
        val netInterceptors = mutableListOf<Interceptor>()
        /**
         * Never null, so build always installs it; an Aegon processor with its own listener
         * factory replaces it, because OkHttp keeps only the last factory set.
         */
        var eventListenerFactory = LeiaEventListenerFactory()
            private set
        var router: LeiaApiRouter? = null
            private set
        /**
         * When null, buildRetrofit creates a Gson with LeiaResponseAdapter; a caller-supplied Gson
         * is used as is, so responseType does not affect it.
         */
        var gson: Gson? = null
            private set

        var converterFactories: List<Converter.Factory>? = null
            private set

        var callAdapterFactories: List<CallAdapter.Factory>? = null
            private set

        /**
         * Holds one of the LeiaResponseType constants and is only read when the default Gson is
         * built.
         */
        var responseType = LeiaResponseType.AUTO
            private set
        var enableSig = true
            private set
        var enableCommonParam = true
            private set
        var enableRetry = true
            private set
        /**
         * RetryInterceptor is added only when enableRetry is true and retryCount is above zero, so
         * setRetry(true, 0) adds no retry interceptor.
         */
        var retryCount = MAX_RETRY_COUNT
            private set
        /**
         * Milliseconds, applied alike to connect, read and write timeouts; the default 15000 is 15
         * seconds each.
         */
        var timeout = DEFAULT_NETWORK_TIMEOUT
            private set

        fun setDebug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun setLogger(logger: ILeiaLogger): Builder {
            this.logger = logger
            return this
        }


        fun setBaseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        /**
         * When null, no ProtocolInterceptor is added; otherwise the supplier is handed to that
         * interceptor.
         */
        var useHttps: Supplier<Boolean>? = null
            private set

        fun setUseHttps(useHttps: Supplier<Boolean>?): Builder {
            this.useHttps = useHttps
            return this
        }

        /**
         * MockerInterceptor is added after the caller interceptors, so they see the request before
         * the mocker does.
         */
        var mocker: LeiaRequestMocker? = null
            private set

        fun setMocker(mocker: LeiaRequestMocker): Builder {
            this.mocker = mocker
            return this
        }

        fun setGson(gson: Gson): Builder {
            this.gson = gson
            return this
        }

        fun setApiRouter(router: LeiaApiRouter): Builder {
            this.router = router
            return this
        }

        fun addInterceptor(interceptor: Interceptor): Builder {
            this.interceptors.add(interceptor)
            return this
        }

        fun addNetworkInterceptor(interceptor: Interceptor): Builder {
            this.netInterceptors.add(interceptor)
            return this
        }

        fun setEventListenerFactory(factory: LeiaEventListenerFactory): Builder {
            this.eventListenerFactory = factory
            return this
        }

        /**
         * Leia 熔断器
         */
        var networkBlocker: LeiaNetworkBlocker? = null
            private set

        fun setNetworkBlocker(blocker: LeiaNetworkBlocker): Builder {
            this.networkBlocker = blocker
            return this
        }

        fun setConverterFactories(factories: List<Converter.Factory>): Builder {
            this.converterFactories = factories
            return this
        }

        fun setCallAdapterFactories(factories: List<CallAdapter.Factory>): Builder {
            this.callAdapterFactories = factories
            return this
        }

        /**
         * Aegon网络优化Sdk
         */
        var aegonProcessor: LeiaAegonProcessor? = null
            private set

        fun setAegonProcessor(aegonProcessor: LeiaAegonProcessor): Builder {
            this.aegonProcessor = aegonProcessor
            return this
        }

        fun setRetry(enableRetry: Boolean, retryCount: Int): Builder {
            this.enableRetry = enableRetry
            this.retryCount = retryCount
            return this
        }

        fun enableCommonParam(enableCommonParam: Boolean): Builder {
            this.enableCommonParam = enableCommonParam
            return this
        }

        fun enableSig(enableSig: Boolean): Builder {
            this.enableSig = enableSig
            return this
        }

        /**
         * The annotation has source retention, so any Int is accepted at run time.
         */
        fun setResponseType(@LeiaResponseType type: Int): Builder {
            responseType = type
            return this
        }

        var cookieJar: CookieJar? = null
            private set

        fun setCookieJar(cookieJar: CookieJar): Builder {
            this.cookieJar = cookieJar
            return this
        }

        fun setTimeout(timeout: Long): Builder {
            this.timeout = timeout
            return this
        }

        /**
         * 自定义域名解析
         */
        var dns: Dns? = null
            private set

        fun setDns(dns: Dns): Builder {
            this.dns = dns
            return this
        }

        var cache: Cache? = null
            private set

        fun setCache(cache: Cache): Builder {
            this.cache = cache
            return this
        }

        /**
         * Each call creates a new client and Retrofit, but reuses the same interceptor and event
         * listener factory instances held by this builder.
         */
        fun build(): Leia {
            val client = buildOkHttpClient()
            val retrofit = buildRetrofit(client, baseUrl)
            return Leia(client, retrofit)
        }

        private fun buildOkHttpClient(): OkHttpClient {
            // A var because the network blocker may return a different builder that the rest of
            // build must use.
            var builder = OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .retryOnConnectionFailure(true)

            // Added first, so it is the outermost application interceptor and sees results and
            // exceptions from every later one.
            builder.addInterceptor(ConvertToIOExceptionInterceptor())

            useHttps?.apply {
                builder.addInterceptor(ProtocolInterceptor(this))
            }

            if (enableRetry && retryCount > 0) {
                builder.addInterceptor(RetryInterceptor(retryCount))
            }

            if (enableCommonParam) {
                // Added before SignatureInterceptor, so the common parameters are applied to the
                // outgoing request first.
                builder.addInterceptor(ParamInterceptor(paramProcessor))
            }

            if (enableSig) {
                builder.addInterceptor(SignatureInterceptor(paramProcessor))
            }
            // curl调试
            if (debug) {
                builder.addInterceptor(CurlLoggingInterceptor(logger))
            }

            router?.apply {
                builder.addInterceptor(RouterInterceptor(this))
            }

            for (interceptor in interceptors) {
                builder.addInterceptor(interceptor)
            }

            for (interceptor in netInterceptors) {
                builder.addNetworkInterceptor(interceptor)
            }

            // The safe call is always taken because the property is non-null; setLogger passes the
            // builder's logger, which may be null.
            this.eventListenerFactory?.run {
                setLogger(this@Builder.logger)
                builder.eventListenerFactory(this)
            }
            mocker?.apply {
                builder.addInterceptor(MockerInterceptor(this))
            }
            cookieJar?.apply { builder.cookieJar(this) }
            dns?.apply { builder.dns(this) }
            cache?.apply { builder.cache(this) }

            // The Aegon interceptor is added last among application interceptors, after the
            // mocker.
            aegonProcessor?.apply {
                this.aegonInterceptor?.apply {
                    builder.addInterceptor(this)
                }
                this.aegonEventListenerFactory?.apply { builder.eventListenerFactory(this) }
            }

            networkBlocker?.apply {
                // onBuildOkHttp may return a new builder, and only that returned builder is built.
                builder = onBuildOkHttp(builder)
            }

            return builder.build()
        }

        private fun buildRetrofit(client: OkHttpClient, baseUrl: String): Retrofit {
            // The fallback Gson registers LeiaResponseAdapter for LeiaResponse, so responseType
            // controls how those bodies are parsed.
            val gson = this.gson
                    ?: KwaiGsonBuilder()
                            .addCustomAdapter(LeiaResponse::class.java, LeiaResponseAdapter(responseType))
                            .build()

            // The scalars factory comes first, so String and primitive bodies are converted before
            // any caller or Gson factory is asked.
            var builder = Retrofit.Builder()
                    .client(client)
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
            // Caller converter factories go before Gson, which accepts every type and never
            // declines.
            converterFactories?.forEach { builder.addConverterFactory(it) }
            // LeiaResponseCallAdapter is registered before the RxJava2 factory, so Retrofit asks
            // it first for every method return type.
            builder.addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(LeiaResponseCallAdapter())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

            // Caller call adapter factories are appended after the built-in ones and are only
            // tried when those decline.
            callAdapterFactories?.forEach { builder.addCallAdapterFactory(it) }

            networkBlocker?.apply {
                // As with OkHttp, the blocker may replace the Retrofit builder before it is built.
                builder = onBuildRetrofit(builder)
            }

            return builder.build()
        }

    }

    /**
     * Source-retained marker over the AUTO, V1 and V2 constants accepted by setResponseType.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class LeiaResponseType {
        companion object {
            const val AUTO = 0
            const val V1 = 1
            const val V2 = 2
        }
    }

    companion object {
        private const val MAX_RETRY_COUNT = 3
        private const val DEFAULT_NETWORK_TIMEOUT = 15000L //默认超时时间
        const val CONTENT_TYPE_FORM = "application/x-www-form-urlencoded"
        const val CONTENT_TYPE_MULTIPART = "multipart/form-data"
        const val CONTENT_TYPE_JSON = "application/json"
    }

}
