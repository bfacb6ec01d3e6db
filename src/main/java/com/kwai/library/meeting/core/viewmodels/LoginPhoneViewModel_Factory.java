/*
 * Builds LoginPhoneViewModel objects from an AccountRepository provider; get() resolves the
 * provider and forwards to newInstance, which calls the constructor.
 */
package com.kwai.library.meeting.core.viewmodels;

import com.kwai.library.meeting.core.repository.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPhoneViewModel_Factory implements Factory<LoginPhoneViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public LoginPhoneViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public LoginPhoneViewModel get() {
    // Nothing is cached, so every call creates another view model with the account repository the
    // provider returns at that time.
    return newInstance(accountRepositoryProvider.get());
  }

  public static LoginPhoneViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new LoginPhoneViewModel_Factory(accountRepositoryProvider);
  }

  /**
   * Lets a caller that already has a repository skip the provider.
   */
  public static LoginPhoneViewModel newInstance(AccountRepository accountRepository) {
    return new LoginPhoneViewModel(accountRepository);
  }
}
