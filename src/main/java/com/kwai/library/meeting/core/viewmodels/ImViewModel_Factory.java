/*
 * Produces ImViewModel objects. get() draws a user, an IM and a conference repository from its
 * providers and passes them, in that order, to newInstance, which calls the constructor. create()
 * is the static way to build the factory, and newInstance serves callers that already hold the
 * three repositories.
 */
package com.kwai.library.meeting.core.viewmodels;

import com.kwai.library.meeting.core.repository.ConferenceRepository;
import com.kwai.library.meeting.core.repository.ImRepository;
import com.kwai.library.meeting.core.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImViewModel_Factory implements Factory<ImViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ImRepository> imRepositoryProvider;

  private final Provider<ConferenceRepository> conferenceRepositoryProvider;

  public ImViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<ImRepository> imRepositoryProvider,
      Provider<ConferenceRepository> conferenceRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.imRepositoryProvider = imRepositoryProvider;
    this.conferenceRepositoryProvider = conferenceRepositoryProvider;
  }

  @Override
  public ImViewModel get() {
    // A new ImViewModel is built on each call. Nothing is cached here, so reuse depends on whoever
    // calls get().
    return newInstance(userRepositoryProvider.get(), imRepositoryProvider.get(), conferenceRepositoryProvider.get());
  }

  public static ImViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<ImRepository> imRepositoryProvider,
      Provider<ConferenceRepository> conferenceRepositoryProvider) {
    return new ImViewModel_Factory(userRepositoryProvider, imRepositoryProvider, conferenceRepositoryProvider);
  }

  /**
   * Parameter order matches the constructor exactly; because the three types differ, swapping two
   * arguments would not compile.
   */
  public static ImViewModel newInstance(UserRepository userRepository, ImRepository imRepository,
      ConferenceRepository conferenceRepository) {
    return new ImViewModel(userRepository, imRepository, conferenceRepository);
  }
}
