/*
 * Yields UserApiService by asking RetrofitModule to build it from an OkHttpClient. The client
 * provider is consulted on every get(). The static provideUserApiService makes the same module
 * call with the same null check for callers that already hold a client.
 */
package com.kwai.library.meeting.core.di;

import com.kwai.library.meeting.core.data.remote.UserApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitModule_ProvideUserApiServiceFactory implements Factory<UserApiService> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProvideUserApiServiceFactory(RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public UserApiService get() {
    // No field caches the service, so each get() returns whatever the module returns for that
    // call.
    return provideUserApiService(module, okHttpClientProvider.get());
  }

  public static RetrofitModule_ProvideUserApiServiceFactory create(RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitModule_ProvideUserApiServiceFactory(module, okHttpClientProvider);
  }

  public static UserApiService provideUserApiService(RetrofitModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserApiService(okHttpClient));
  }
}
