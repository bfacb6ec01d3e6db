/*
 * Builds ConferenceViewModel for Dagger from four providers: the Rtc object plus the user, device
 * and conference repositories. create keeps the providers, and get resolves all four each time and
 * forwards them to newInstance, which calls the constructor in that same order.
 */
package com.kwai.library.meeting.core.viewmodels;

import com.kwai.library.meeting.core.repository.ConferenceRepository;
import com.kwai.library.meeting.core.repository.DefaultUserRepository;
import com.kwai.library.meeting.core.repository.DeviceRepository;
import com.kwai.library.meeting.core.rtc.Rtc;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConferenceViewModel_Factory implements Factory<ConferenceViewModel> {
  private final Provider<Rtc> rtcProvider;

  private final Provider<DefaultUserRepository> userRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<ConferenceRepository> conferenceRepositoryProvider;

  public ConferenceViewModel_Factory(Provider<Rtc> rtcProvider,
      Provider<DefaultUserRepository> userRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<ConferenceRepository> conferenceRepositoryProvider) {
    this.rtcProvider = rtcProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.conferenceRepositoryProvider = conferenceRepositoryProvider;
  }

  @Override
  public ConferenceViewModel get() {
    // All four providers are read on each call, so repeated get calls give separate
    // ConferenceViewModel objects. Whether those objects share one Rtc or repository depends on
    // what each provider returns.
    return newInstance(rtcProvider.get(), userRepositoryProvider.get(), deviceRepositoryProvider.get(), conferenceRepositoryProvider.get());
  }

  public static ConferenceViewModel_Factory create(Provider<Rtc> rtcProvider,
      Provider<DefaultUserRepository> userRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<ConferenceRepository> conferenceRepositoryProvider) {
    return new ConferenceViewModel_Factory(rtcProvider, userRepositoryProvider, deviceRepositoryProvider, conferenceRepositoryProvider);
  }

  /**
   * Bypasses the providers. The parameter order (rtc, user, device, conference) must match the
   * ConferenceViewModel constructor, and a change there needs matching edits to the fields, the
   * constructor, create and get.
   */
  public static ConferenceViewModel newInstance(Rtc rtc, DefaultUserRepository userRepository,
      DeviceRepository deviceRepository, ConferenceRepository conferenceRepository) {
    return new ConferenceViewModel(rtc, userRepository, deviceRepository, conferenceRepository);
  }
}
