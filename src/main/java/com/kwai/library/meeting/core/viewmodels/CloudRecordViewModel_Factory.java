/*
 * Creates CloudRecordViewModel for Dagger from four providers: the IM, cloud record, conference
 * and user repositories. create only wraps the providers. get resolves all four on every call and
 * forwards them to newInstance, which runs the constructor. The user dependency here is typed
 * UserRepository, not DefaultUserRepository as in the account and conference factories.
 */
package com.kwai.library.meeting.core.viewmodels;

import com.kwai.library.meeting.core.repository.CloudRecordRepository;
import com.kwai.library.meeting.core.repository.ConferenceRepository;
import com.kwai.library.meeting.core.repository.ImRepository;
import com.kwai.library.meeting.core.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudRecordViewModel_Factory implements Factory<CloudRecordViewModel> {
  private final Provider<ImRepository> imRepositoryProvider;

  private final Provider<CloudRecordRepository> cloudRecordRepositoryProvider;

  private final Provider<ConferenceRepository> conferenceRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public CloudRecordViewModel_Factory(Provider<ImRepository> imRepositoryProvider,
      Provider<CloudRecordRepository> cloudRecordRepositoryProvider,
      Provider<ConferenceRepository> conferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.imRepositoryProvider = imRepositoryProvider;
    this.cloudRecordRepositoryProvider = cloudRecordRepositoryProvider;
    this.conferenceRepositoryProvider = conferenceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public CloudRecordViewModel get() {
    // The providers are read in constructor order (IM, cloud record, conference, user), and every
    // call produces a new CloudRecordViewModel.
    return newInstance(imRepositoryProvider.get(), cloudRecordRepositoryProvider.get(), conferenceRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static CloudRecordViewModel_Factory create(
      Provider<ImRepository> imRepositoryProvider,
      Provider<CloudRecordRepository> cloudRecordRepositoryProvider,
      Provider<ConferenceRepository> conferenceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new CloudRecordViewModel_Factory(imRepositoryProvider, cloudRecordRepositoryProvider, conferenceRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Direct construction path for dependencies that are already resolved. Adding a constructor
   * parameter to CloudRecordViewModel means adding a matching field, constructor argument, create
   * argument and provider call in get here too.
   */
  public static CloudRecordViewModel newInstance(ImRepository imRepository,
      CloudRecordRepository cloudRecordRepository, ConferenceRepository conferenceRepository,
      UserRepository userRepository) {
    return new CloudRecordViewModel(imRepository, cloudRecordRepository, conferenceRepository, userRepository);
  }
}
