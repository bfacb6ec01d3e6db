/*
 * Builds the Retrofit instance used for uploads: an OkHttp client with one timeout for connect,
 * read and write, an explicit TLS socket factory, an RxJava2 call adapter and a lenient Gson
 * converter. Each getRetrofit call makes a new client and a new Retrofit.
 */
package com.kwai.performance.uploader.base

import com.google.gson.GsonBuilder
import com.kwai.performance.monitor.base.MonitorLog
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal object RetrofitManager {

    private const val TAG = "RetrofitManager"

    private fun createOkHttpClientBuilder(timeout: Long): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
        // Any throw here, including OkHttp rejecting a null factory, is only logged, so the client
        // is still built with its default TLS setup.
        try {
            builder.sslSocketFactory(createSSLSocketFactory())
        } catch (throwable: Throwable) {
            MonitorLog.e(TAG, "createOkHttpClientBuilder FAIL $throwable")
        }
        return builder
    }

    fun getRetrofit(config: UploaderConfig): Retrofit {
        // The host must parse as an HTTP or HTTPS URL whose path ends in a slash (a bare host
        // qualifies); otherwise build throws, and so does constructing the uploader.
        // RxJava2CallAdapterFactory.create() runs calls synchronously on subscription, so the
        // caller's subscribeOn picks the thread.
        return Retrofit.Builder()
            .client(createOkHttpClientBuilder(config.timeoutSecond).build())
            .baseUrl(config.host)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .build()
    }

    private fun createSSLSocketFactory(): SSLSocketFactory? {
        var ssfFactory: SSLSocketFactory? = null
        try {
            val sc = SSLContext.getInstance("TLS")
            // Platform default trust managers, so server certificates are verified
            sc.init(null, null, SecureRandom())
            ssfFactory = sc.socketFactory
        } catch (throwable: Throwable) {
            MonitorLog.e(TAG, "createSSLSocketFactory FAIL $throwable")
        }
        return ssfFactory
    }

    class TrustAllManager : X509TrustManager {

        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf()
        }

    }

}
