/*
 * Hands out AccountApiService instances by asking RetrofitModule to build one around an
 * OkHttpClient. The client comes from a Provider read at each get(), so that provider's scoping
 * decides whether calls share a client; this class caches neither the client nor the service.
 */
package com.kwai.library.meeting.core.di;

import com.kwai.library.meeting.core.data.remote.AccountApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitModule_ProvideAccountApiServiceFactory implements Factory<AccountApiService> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProvideAccountApiServiceFactory(RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public AccountApiService get() {
    return provideAccountApiService(module, okHttpClientProvider.get());
  }

  public static RetrofitModule_ProvideAccountApiServiceFactory create(RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitModule_ProvideAccountApiServiceFactory(module, okHttpClientProvider);
  }

  public static AccountApiService provideAccountApiService(RetrofitModule instance,
      OkHttpClient okHttpClient) {
    // Dagger's Preconditions turns a null from the module into a NullPointerException, so
    // consumers never receive a null service.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountApiService(okHttpClient));
  }
}
