/*
 * Builds the single client named OkHttpClientCommon on which each RetrofitModule service is built,
 * with 15-second read and write timeouts and two application interceptors.
 */
package com.kwai.library.meeting.core.di

import com.kwai.library.meeting.core.network.CommonParameterInterceptor
import com.kwai.library.meeting.core.network.RedirectInterceptor
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Module
class OkHttpClientModule {
    @Provides
    @Singleton
    @Named("OkHttpClientCommon")
    fun provideOkHttpClientCommon(
        commonParameterInterceptor: CommonParameterInterceptor,
        redirectInterceptor: RedirectInterceptor
    ): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
        // Interceptors run in the order added, so CommonParameterInterceptor sees each request
        // before RedirectInterceptor; with followRedirects(false), 3xx responses come back through
        // both interceptors instead of being followed by OkHttp.
        return OkHttpClient.Builder()
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(commonParameterInterceptor)
            .addInterceptor(redirectInterceptor)
            .followRedirects(false)
            .build()
    }
}
