/*
 * Feeds the conference scheduling API service into the dependency graph. The factory stores
 * RetrofitModule and an OkHttpClient provider when it is created. get() reads the provider, calls
 * provideConferenceScheduleApiService with that client and returns the result after a null check
 * that throws NullPointerException.
 */
package com.kwai.library.meeting.core.di;

import com.kwai.library.meeting.core.data.remote.ConferenceScheduleApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitModule_ProvideConferenceScheduleApiServiceFactory implements Factory<ConferenceScheduleApiService> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProvideConferenceScheduleApiServiceFactory(RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ConferenceScheduleApiService get() {
    return provideConferenceScheduleApiService(module, okHttpClientProvider.get());
  }

  public static RetrofitModule_ProvideConferenceScheduleApiServiceFactory create(
      RetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    // create() and the constructor build the same factory; create() gives callers a static way to
    // do it without naming the constructor.
    return new RetrofitModule_ProvideConferenceScheduleApiServiceFactory(module, okHttpClientProvider);
  }

  public static ConferenceScheduleApiService provideConferenceScheduleApiService(
      RetrofitModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideConferenceScheduleApiService(okHttpClient));
  }
}
