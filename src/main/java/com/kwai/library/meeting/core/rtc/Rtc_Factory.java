/*
 * Builds Rtc objects for Dagger. get() asks both providers for a Context and a UserDataSource each
 * time it is called, then passes them to newInstance, which calls the Rtc constructor. This means
 * every get() call returns a new Rtc.
 */
package com.kwai.library.meeting.core.rtc;

import android.content.Context;

import com.kwai.library.meeting.core.data.UserDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Rtc_Factory implements Factory<Rtc> {
  private final Provider<Context> contextProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  public Rtc_Factory(Provider<Context> contextProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public Rtc get() {
    return newInstance(contextProvider.get(), userDataSourceProvider.get());
  }

  public static Rtc_Factory create(Provider<Context> contextProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    return new Rtc_Factory(contextProvider, userDataSourceProvider);
  }

  /**
   * This is static so that code already holding a Context and a UserDataSource can build an Rtc
   * without going through providers.
   */
  public static Rtc newInstance(Context context, UserDataSource userDataSource) {
    return new Rtc(context, userDataSource);
  }
}
