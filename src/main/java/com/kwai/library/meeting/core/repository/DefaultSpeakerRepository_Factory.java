/*
 * Builds DefaultSpeakerRepository objects under Dagger's Factory contract from Providers of Rtc
 * and UserDataSource. On each call get() resolves Rtc first and UserDataSource second, then passes
 * both to newInstance, which calls the repository constructor.
 */
package com.kwai.library.meeting.core.repository;

import com.kwai.library.meeting.core.data.UserDataSource;
import com.kwai.library.meeting.core.rtc.Rtc;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSpeakerRepository_Factory implements Factory<DefaultSpeakerRepository> {
  private final Provider<Rtc> rtcProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  public DefaultSpeakerRepository_Factory(Provider<Rtc> rtcProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    this.rtcProvider = rtcProvider;
    this.userDataSourceProvider = userDataSourceProvider;
  }

  @Override
  public DefaultSpeakerRepository get() {
    // Nothing is cached here, so each call yields a distinct repository; any sharing of the
    // underlying Rtc or data source is left to the providers.
    return newInstance(rtcProvider.get(), userDataSourceProvider.get());
  }

  public static DefaultSpeakerRepository_Factory create(Provider<Rtc> rtcProvider,
      Provider<UserDataSource> userDataSourceProvider) {
    return new DefaultSpeakerRepository_Factory(rtcProvider, userDataSourceProvider);
  }

  public static DefaultSpeakerRepository newInstance(Rtc rtc, UserDataSource userDataSource) {
    return new DefaultSpeakerRepository(rtc, userDataSource);
  }
}
