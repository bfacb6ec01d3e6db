/*
 * Builds AccountViewModel instances for Dagger from three providers, one for each constructor
 * dependency. create wraps the providers once, and each later get call pulls a value from every
 * provider and hands the three values to newInstance, which calls the constructor directly.
 */
package com.kwai.library.meeting.core.viewmodels;

import com.kwai.library.meeting.core.repository.AccountRepository;
import com.kwai.library.meeting.core.repository.ConferenceRepository;
import com.kwai.library.meeting.core.repository.DefaultUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  /**
   * The providers are stored unresolved, so nothing is fetched until get runs, and each get asks
   * them again.
   */
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<DefaultUserRepository> userRepositoryProvider;

  private final Provider<ConferenceRepository> conferenceRepositoryProvider;

  public AccountViewModel_Factory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DefaultUserRepository> userRepositoryProvider,
      Provider<ConferenceRepository> conferenceRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.conferenceRepositoryProvider = conferenceRepositoryProvider;
  }

  @Override
  public AccountViewModel get() {
    // The values are fetched in the constructor's parameter order: account, user, then conference.
    // Every call creates a new AccountViewModel, so a caller that wants one instance must keep it.
    return newInstance(accountRepositoryProvider.get(), userRepositoryProvider.get(), conferenceRepositoryProvider.get());
  }

  public static AccountViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<DefaultUserRepository> userRepositoryProvider,
      Provider<ConferenceRepository> conferenceRepositoryProvider) {
    return new AccountViewModel_Factory(accountRepositoryProvider, userRepositoryProvider, conferenceRepositoryProvider);
  }

  /**
   * Builds the view model without providers when the dependencies are already at hand. The
   * argument order must match the AccountViewModel constructor.
   */
  public static AccountViewModel newInstance(AccountRepository accountRepository,
      DefaultUserRepository userRepository, ConferenceRepository conferenceRepository) {
    return new AccountViewModel(accountRepository, userRepository, conferenceRepository);
  }
}
