/*
 * Creates DefaultAccountRepository objects under Dagger's Factory contract, holding one Provider
 * for the account API service and one for a UserInfo. get() resolves both providers and passes
 * them, in that order, to newInstance, which calls the repository constructor directly.
 */
package com.kwai.library.meeting.core.repository;

import com.kwai.library.meeting.core.data.remote.AccountApiService;
import com.kwai.library.meeting.core.entity.user.UserInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultAccountRepository_Factory implements Factory<DefaultAccountRepository> {
  private final Provider<AccountApiService> apiServiceProvider;

  private final Provider<UserInfo> selfUserInfoProvider;

  public DefaultAccountRepository_Factory(Provider<AccountApiService> apiServiceProvider,
      Provider<UserInfo> selfUserInfoProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.selfUserInfoProvider = selfUserInfoProvider;
  }

  @Override
  public DefaultAccountRepository get() {
    return newInstance(apiServiceProvider.get(), selfUserInfoProvider.get());
  }

  /**
   * Returns a new factory on every call; unlike the dependency-free factories, this one keeps no
   * shared instance.
   */
  public static DefaultAccountRepository_Factory create(
      Provider<AccountApiService> apiServiceProvider, Provider<UserInfo> selfUserInfoProvider) {
    return new DefaultAccountRepository_Factory(apiServiceProvider, selfUserInfoProvider);
  }

  public static DefaultAccountRepository newInstance(AccountApiService apiService,
      UserInfo selfUserInfo) {
    return new DefaultAccountRepository(apiService, selfUserInfo);
  }
}
