/*
 * Builds DeviceViewModel objects from three repository providers. get() pulls one device, one user
 * and one conference repository and hands them to newInstance, which calls the constructor.
 * create() wraps the providers into a factory, and newInstance lets callers build the view model
 * directly when they already hold the repositories.
 */
package com.kwai.library.meeting.core.viewmodels;

import com.kwai.library.meeting.core.repository.ConferenceRepository;
import com.kwai.library.meeting.core.repository.DeviceRepository;
import com.kwai.library.meeting.core.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceViewModel_Factory implements Factory<DeviceViewModel> {
  /**
   * The providers are held here and not resolved, so each repository is fetched only when get()
   * runs.
   */
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ConferenceRepository> conferenceRepositoryProvider;

  public DeviceViewModel_Factory(Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConferenceRepository> conferenceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.conferenceRepositoryProvider = conferenceRepositoryProvider;
  }

  @Override
  public DeviceViewModel get() {
    // Every call produces a new DeviceViewModel. The providers are asked in constructor-argument
    // order: device first, then user, then conference.
    return newInstance(deviceRepositoryProvider.get(), userRepositoryProvider.get(), conferenceRepositoryProvider.get());
  }

  public static DeviceViewModel_Factory create(
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ConferenceRepository> conferenceRepositoryProvider) {
    return new DeviceViewModel_Factory(deviceRepositoryProvider, userRepositoryProvider, conferenceRepositoryProvider);
  }

  public static DeviceViewModel newInstance(DeviceRepository deviceRepository,
      UserRepository userRepository, ConferenceRepository conferenceRepository) {
    return new DeviceViewModel(deviceRepository, userRepository, conferenceRepository);
  }
}
