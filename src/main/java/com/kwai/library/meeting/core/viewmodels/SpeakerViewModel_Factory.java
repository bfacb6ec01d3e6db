/*
 * Builds SpeakerViewModel instances for Dagger from a UserRepository and a SpeakerRepository. Both
 * Providers are stored at construction and called again on every get, so each request returns a
 * new SpeakerViewModel. The static create wraps the providers, and newInstance builds the view
 * model from ready dependencies.
 */
package com.kwai.library.meeting.core.viewmodels;

import com.kwai.library.meeting.core.repository.SpeakerRepository;
import com.kwai.library.meeting.core.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpeakerViewModel_Factory implements Factory<SpeakerViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SpeakerRepository> speakerRepositoryProvider;

  public SpeakerViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<SpeakerRepository> speakerRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.speakerRepositoryProvider = speakerRepositoryProvider;
  }

  @Override
  public SpeakerViewModel get() {
    // UserRepository is fetched before SpeakerRepository; the arguments must stay in the
    // constructor's order, user repository first.
    return newInstance(userRepositoryProvider.get(), speakerRepositoryProvider.get());
  }

  public static SpeakerViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<SpeakerRepository> speakerRepositoryProvider) {
    return new SpeakerViewModel_Factory(userRepositoryProvider, speakerRepositoryProvider);
  }

  /**
   * Lets a caller that already holds both repositories construct the view model without any
   * Provider.
   */
  public static SpeakerViewModel newInstance(UserRepository userRepository,
      SpeakerRepository speakerRepository) {
    return new SpeakerViewModel(userRepository, speakerRepository);
  }
}
