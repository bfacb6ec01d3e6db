/*
 * Builds DefaultConferenceRepository objects under Dagger's Factory interface. The constructor
 * stores four Providers, for UserInfo, UserDataSource, ConferenceApiService and Rtc. get()
 * resolves them in that fixed order and passes them to newInstance, which forwards them unchanged
 * to the repository constructor.
 */
package com.kwai.library.meeting.core.repository;

import com.kwai.library.meeting.core.data.UserDataSource;
import com.kwai.library.meeting.core.data.remote.ConferenceApiService;
import com.kwai.library.meeting.core.entity.user.UserInfo;
import com.kwai.library.meeting.core.rtc.Rtc;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultConferenceRepository_Factory implements Factory<DefaultConferenceRepository> {
  private final Provider<UserInfo> selfUserInfoProvider;

  private final Provider<UserDataSource> userDataSourceProvider;

  private final Provider<ConferenceApiService> apiServiceProvider;

  private final Provider<Rtc> rtcProvider;

  public DefaultConferenceRepository_Factory(Provider<UserInfo> selfUserInfoProvider,
      Provider<UserDataSource> userDataSourceProvider,
      Provider<ConferenceApiService> apiServiceProvider, Provider<Rtc> rtcProvider) {
    this.selfUserInfoProvider = selfUserInfoProvider;
    this.userDataSourceProvider = userDataSourceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.rtcProvider = rtcProvider;
  }

  @Override
  public DefaultConferenceRepository get() {
    // Each provider is asked for a value on every call, so two get() calls yield two distinct
    // repositories. The dependencies inside them are shared only if the providers return the same
    // objects.
    return newInstance(selfUserInfoProvider.get(), userDataSourceProvider.get(), apiServiceProvider.get(), rtcProvider.get());
  }

  public static DefaultConferenceRepository_Factory create(
      Provider<UserInfo> selfUserInfoProvider, Provider<UserDataSource> userDataSourceProvider,
      Provider<ConferenceApiService> apiServiceProvider, Provider<Rtc> rtcProvider) {
    return new DefaultConferenceRepository_Factory(selfUserInfoProvider, userDataSourceProvider, apiServiceProvider, rtcProvider);
  }

  /**
   * All four parameters have distinct types. A mismatch between this signature and the repository
   * constructor therefore shows up as a compile error rather than a silent swap of arguments.
   */
  public static DefaultConferenceRepository newInstance(UserInfo selfUserInfo,
      UserDataSource userDataSource, ConferenceApiService apiService, Rtc rtc) {
    return new DefaultConferenceRepository(selfUserInfo, userDataSource, apiService, rtc);
  }
}
