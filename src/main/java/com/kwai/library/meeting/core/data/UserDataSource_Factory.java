/*
 * Supplies UserDataSource objects through Dagger. The factory keeps two providers and, on each
 * get(), pulls an API service and the current user's UserInfo from them and passes both to the
 * UserDataSource constructor.
 */
package com.kwai.library.meeting.core.data;

import com.kwai.library.meeting.core.data.remote.UserApiService;
import com.kwai.library.meeting.core.entity.user.UserInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDataSource_Factory implements Factory<UserDataSource> {
  private final Provider<UserApiService> userApiServiceProvider;

  private final Provider<UserInfo> selfUserInfoProvider;

  public UserDataSource_Factory(Provider<UserApiService> userApiServiceProvider,
      Provider<UserInfo> selfUserInfoProvider) {
    this.userApiServiceProvider = userApiServiceProvider;
    this.selfUserInfoProvider = selfUserInfoProvider;
  }

  @Override
  public UserDataSource get() {
    // The providers are read on every call, not when the factory is built, so each UserDataSource
    // gets whatever its providers return at that moment; any sharing of instances is decided by
    // those providers.
    return newInstance(userApiServiceProvider.get(), selfUserInfoProvider.get());
  }

  public static UserDataSource_Factory create(
      Provider<UserApiService> userApiServiceProvider,
      Provider<UserInfo> selfUserInfoProvider) {
    return new UserDataSource_Factory(userApiServiceProvider, selfUserInfoProvider);
  }

  /**
   * This lets code that already holds both dependencies build a UserDataSource without going
   * through providers.
   */
  public static UserDataSource newInstance(UserApiService userApiService, UserInfo selfUserInfo) {
    return new UserDataSource(userApiService, selfUserInfo);
  }
}
