/*
 * Builds an OkHttpClient by passing a CommonParameterInterceptor and a RedirectInterceptor to
 * OkHttpClientModule.provideOkHttpClientCommon. The two interceptor providers are resolved only
 * when get() runs, and each get() asks them again before calling the module, so this class holds
 * no client itself. The static provide method serves callers that already hold both interceptors
 * and skips the providers. Either path throws a NullPointerException if the module returns null.
 */
package com.kwai.library.meeting.core.di;

import com.kwai.library.meeting.core.network.CommonParameterInterceptor;
import com.kwai.library.meeting.core.network.RedirectInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientModule_ProvideOkHttpClientCommonFactory implements Factory<OkHttpClient> {
  private final OkHttpClientModule module;

  /**
   * Stored as a Provider and read in get(), not at construction, so the interceptor need not exist
   * when this factory is created.
   */
  private final Provider<CommonParameterInterceptor> commonParameterInterceptorProvider;

  private final Provider<RedirectInterceptor> redirectInterceptorProvider;

  public OkHttpClientModule_ProvideOkHttpClientCommonFactory(OkHttpClientModule module,
      Provider<CommonParameterInterceptor> commonParameterInterceptorProvider,
      Provider<RedirectInterceptor> redirectInterceptorProvider) {
    this.module = module;
    this.commonParameterInterceptorProvider = commonParameterInterceptorProvider;
    this.redirectInterceptorProvider = redirectInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The common-parameter interceptor is fetched before the redirect interceptor, in the same
    // order as the module method's parameters.
    return provideOkHttpClientCommon(module, commonParameterInterceptorProvider.get(), redirectInterceptorProvider.get());
  }

  public static OkHttpClientModule_ProvideOkHttpClientCommonFactory create(OkHttpClientModule module,
      Provider<CommonParameterInterceptor> commonParameterInterceptorProvider,
      Provider<RedirectInterceptor> redirectInterceptorProvider) {
    return new OkHttpClientModule_ProvideOkHttpClientCommonFactory(module, commonParameterInterceptorProvider, redirectInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClientCommon(OkHttpClientModule instance,
      CommonParameterInterceptor commonParameterInterceptor,
      RedirectInterceptor redirectInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientCommon(commonParameterInterceptor, redirectInterceptor));
  }
}
