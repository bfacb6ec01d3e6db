/*
 * Creates each remote API service as a singleton Retrofit proxy over the shared OkHttpClientCommon
 * client, decoding JSON with Gson. The base URL is settled once, when Dagger constructs the
 * module: the default address unless the stored test-environment flag picks the staging one, with
 * a non-empty system property overriding both. Every provider reads BASE_URL when it runs, so all
 * services use whatever value init left.
 */
package com.kwai.library.meeting.core.di

import com.kwai.library.meeting.core.data.remote.AccountApiService
import com.kwai.library.meeting.core.data.remote.ChatApiService
import com.kwai.library.meeting.core.data.remote.CloudRecordApiService
import com.kwai.library.meeting.core.data.remote.ConferenceApiService
import com.kwai.library.meeting.core.data.remote.ConferenceScheduleApiService
import com.kwai.library.meeting.core.data.remote.UserApiService
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import net.nashlegend.anypref.AnyPref
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class RetrofitModule {
    /**
     * Mutable only so init can replace it; changing it after a service is built does not move that
     * service, since Retrofit parses the URL when the instance is built.
     */
    var BASE_URL = "https://api.example/"

    init {
        // Reads the flag from the SHARED_PREF store, falling back to false when the key is absent,
        // so a fresh install starts on the default address.
        if (AnyPref.getPrefs("SHARED_PREF").getBoolean("is_test_environment", false)) {
            BASE_URL = "https://staging.api.example/"
        }
        // A server at another address, such as one on this machine, is set with the system
        // property "meeting.server.url"; the RTC engine reads the same setting.
        System.getProperty("meeting.server.url")?.takeIf { it.isNotEmpty() }
            ?.let { BASE_URL = if (it.endsWith("/")) it else "$it/" }
    }

    /**
     * Each provider builds its own Retrofit instance and they differ only in the service
     * interface, so any change to the client, converter or URL must be repeated in all six.
     */
    @Provides
    @Singleton
    fun provideAccountApiService(@Named("OkHttpClientCommon") okHttpClient: OkHttpClient): AccountApiService {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(AccountApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideUserApiService(@Named("OkHttpClientCommon") okHttpClient: OkHttpClient): UserApiService {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(UserApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideConferenceApiService(@Named("OkHttpClientCommon") okHttpClient: OkHttpClient): ConferenceApiService {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ConferenceApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideConferenceScheduleApiService(@Named("OkHttpClientCommon") okHttpClient: OkHttpClient): ConferenceScheduleApiService {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ConferenceScheduleApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideCloudRecordApiService(
        @Named("OkHttpClientCommon") okHttpClient: OkHttpClient
    ): CloudRecordApiService {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CloudRecordApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideChatApiService(@Named("OkHttpClientCommon") okHttpClient: OkHttpClient): ChatApiService {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ChatApiService::class.java)
    }

}
