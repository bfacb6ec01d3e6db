/*
 * Builds CommonParameterInterceptor instances under Dagger's Factory contract. The constructor
 * stores the two Providers, and each get() pulls a Context and a UserInfo from them and hands both
 * to newInstance.
 */
package com.kwai.library.meeting.core.network;

import android.content.Context;

import com.kwai.library.meeting.core.entity.user.UserInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonParameterInterceptor_Factory implements Factory<CommonParameterInterceptor> {
  private final Provider<Context> contextProvider;

  private final Provider<UserInfo> userInfoProvider;

  public CommonParameterInterceptor_Factory(Provider<Context> contextProvider,
      Provider<UserInfo> userInfoProvider) {
    this.contextProvider = contextProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public CommonParameterInterceptor get() {
    // The providers are queried on every call rather than at construction, so each returned
    // interceptor gets whatever the providers supply at that moment.
    return newInstance(contextProvider.get(), userInfoProvider.get());
  }

  public static CommonParameterInterceptor_Factory create(Provider<Context> contextProvider,
      Provider<UserInfo> userInfoProvider) {
    return new CommonParameterInterceptor_Factory(contextProvider, userInfoProvider);
  }

  public static CommonParameterInterceptor newInstance(Context context, UserInfo userInfo) {
    return new CommonParameterInterceptor(context, userInfo);
  }
}
