/*
 * Builds ParticipantViewModel objects from four providers: a UserInfo value plus user, conference
 * and schedule repositories. get() resolves all four in that order and passes them to newInstance,
 * which calls the constructor. create() builds the factory, and newInstance lets a caller that
 * already holds the values skip the providers.
 */
package com.kwai.library.meeting.core.viewmodels;

import com.kwai.library.meeting.core.entity.user.UserInfo;
import com.kwai.library.meeting.core.repository.ConferenceRepository;
import com.kwai.library.meeting.core.repository.ConferenceScheduleRepository;
import com.kwai.library.meeting.core.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParticipantViewModel_Factory implements Factory<ParticipantViewModel> {
  /**
   * The UserInfo is read from its provider on every get(), so each view model receives the value
   * the provider returns when that view model is created, not one fixed when the factory was
   * built.
   */
  private final Provider<UserInfo> selfUserInfoProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ConferenceRepository> conferenceRepositoryProvider;

  private final Provider<ConferenceScheduleRepository> scheduleRepositoryProvider;

  public ParticipantViewModel_Factory(Provider<UserInfo> selfUserInfoProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConferenceRepository> conferenceRepositoryProvider,
      Provider<ConferenceScheduleRepository> scheduleRepositoryProvider) {
    this.selfUserInfoProvider = selfUserInfoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.conferenceRepositoryProvider = conferenceRepositoryProvider;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
  }

  @Override
  public ParticipantViewModel get() {
    // Providers are asked left to right; if any throws, no view model is created and the later
    // providers are not asked.
    return newInstance(selfUserInfoProvider.get(), userRepositoryProvider.get(), conferenceRepositoryProvider.get(), scheduleRepositoryProvider.get());
  }

  public static ParticipantViewModel_Factory create(
      Provider<UserInfo> selfUserInfoProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<ConferenceRepository> conferenceRepositoryProvider,
      Provider<ConferenceScheduleRepository> scheduleRepositoryProvider) {
    return new ParticipantViewModel_Factory(selfUserInfoProvider, userRepositoryProvider, conferenceRepositoryProvider, scheduleRepositoryProvider);
  }

  public static ParticipantViewModel newInstance(UserInfo selfUserInfo,
      UserRepository userRepository, ConferenceRepository conferenceRepository,
      ConferenceScheduleRepository scheduleRepository) {
    return new ParticipantViewModel(selfUserInfo, userRepository, conferenceRepository, scheduleRepository);
  }
}
