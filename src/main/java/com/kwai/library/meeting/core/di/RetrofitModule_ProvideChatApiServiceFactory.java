/*
 * Supplies ChatApiService to the dependency graph. get() pulls an OkHttpClient from its provider
 * and passes it to RetrofitModule.provideChatApiService. No instance is stored here, so each get()
 * repeats both steps.
 */
package com.kwai.library.meeting.core.di;

import com.kwai.library.meeting.core.data.remote.ChatApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitModule_ProvideChatApiServiceFactory implements Factory<ChatApiService> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProvideChatApiServiceFactory(RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ChatApiService get() {
    return provideChatApiService(module, okHttpClientProvider.get());
  }

  public static RetrofitModule_ProvideChatApiServiceFactory create(RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitModule_ProvideChatApiServiceFactory(module, okHttpClientProvider);
  }

  /**
   * Static entry for callers that already hold a client; it skips the provider but keeps the same
   * non-null check on the module's result.
   */
  public static ChatApiService provideChatApiService(RetrofitModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideChatApiService(okHttpClient));
  }
}
