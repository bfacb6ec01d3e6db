/*
 * Builds RtcViewModel instances for Dagger from an Rtc and a UserRepository. The two Providers are
 * kept from construction and asked again on each get call, so every get yields a new RtcViewModel.
 * newInstance lets a caller that already holds both dependencies skip the providers.
 */
package com.kwai.library.meeting.core.viewmodels;

import com.kwai.library.meeting.core.repository.UserRepository;
import com.kwai.library.meeting.core.rtc.Rtc;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RtcViewModel_Factory implements Factory<RtcViewModel> {
  private final Provider<Rtc> rtcProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public RtcViewModel_Factory(Provider<Rtc> rtcProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.rtcProvider = rtcProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public RtcViewModel get() {
    // The providers are resolved here rather than in the constructor, so creating the factory
    // builds neither dependency.
    return newInstance(rtcProvider.get(), userRepositoryProvider.get());
  }

  public static RtcViewModel_Factory create(Provider<Rtc> rtcProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new RtcViewModel_Factory(rtcProvider, userRepositoryProvider);
  }

  public static RtcViewModel newInstance(Rtc rtc, UserRepository userRepository) {
    return new RtcViewModel(rtc, userRepository);
  }
}
