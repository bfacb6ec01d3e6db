/*
 * Provides ConferenceApiService by forwarding an OkHttpClient to
 * RetrofitModule.provideConferenceApiService. Holding a Provider rather than a client keeps client
 * creation out of the constructor and defers it to each get().
 */
package com.kwai.library.meeting.core.di;

import com.kwai.library.meeting.core.data.remote.ConferenceApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitModule_ProvideConferenceApiServiceFactory implements Factory<ConferenceApiService> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProvideConferenceApiServiceFactory(RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ConferenceApiService get() {
    // Each call asks the provider for a client and the module for a service, with nothing
    // remembered between calls.
    return provideConferenceApiService(module, okHttpClientProvider.get());
  }

  public static RetrofitModule_ProvideConferenceApiServiceFactory create(RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitModule_ProvideConferenceApiServiceFactory(module, okHttpClientProvider);
  }

  public static ConferenceApiService provideConferenceApiService(RetrofitModule instance,
      OkHttpClient okHttpClient) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideConferenceApiService(okHttpClient));
  }
}
