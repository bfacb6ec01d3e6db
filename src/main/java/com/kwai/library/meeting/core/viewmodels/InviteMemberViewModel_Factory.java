/*
 * Builds InviteMemberViewModel objects from a UserRepository provider; get() resolves it and calls
 * newInstance, which runs the constructor.
 */
package com.kwai.library.meeting.core.viewmodels;

import com.kwai.library.meeting.core.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteMemberViewModel_Factory implements Factory<InviteMemberViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public InviteMemberViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public InviteMemberViewModel get() {
    // Each call yields a new view model, built with whatever repository the provider returns at
    // that moment.
    return newInstance(userRepositoryProvider.get());
  }

  public static InviteMemberViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new InviteMemberViewModel_Factory(userRepositoryProvider);
  }

  /**
   * Usable without a factory when a repository is already at hand.
   */
  public static InviteMemberViewModel newInstance(UserRepository userRepository) {
    return new InviteMemberViewModel(userRepository);
  }
}
