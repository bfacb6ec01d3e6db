/*
 * Creates CloudRecordApiService by combining RetrofitModule with an OkHttpClient taken from a
 * Provider. create() only stores the two references, and nothing is built until get() runs. On
 * each get() the client is resolved first and the module method is called second.
 */
package com.kwai.library.meeting.core.di;

import com.kwai.library.meeting.core.data.remote.CloudRecordApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitModule_ProvideCloudRecordApiServiceFactory implements Factory<CloudRecordApiService> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProvideCloudRecordApiServiceFactory(RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CloudRecordApiService get() {
    return provideCloudRecordApiService(module, okHttpClientProvider.get());
  }

  public static RetrofitModule_ProvideCloudRecordApiServiceFactory create(RetrofitModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitModule_ProvideCloudRecordApiServiceFactory(module, okHttpClientProvider);
  }

  public static CloudRecordApiService provideCloudRecordApiService(RetrofitModule instance,
      OkHttpClient okHttpClient) {
    // A null service from the module raises a NullPointerException here instead of reaching the
    // code that injected it.
    return Preconditions.checkNotNullFromProvides(instance.provideCloudRecordApiService(okHttpClient));
  }
}
