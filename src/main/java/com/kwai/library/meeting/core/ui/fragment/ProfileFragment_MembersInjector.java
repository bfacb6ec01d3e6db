/*
 * Sets ProfileFragment.rtc. injectMembers takes an Rtc from the provider each time it runs and
 * gives it to injectRtc, which stores it in the field.
 */
package com.kwai.library.meeting.core.ui.fragment;

import com.kwai.library.meeting.core.rtc.Rtc;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<Rtc> rtcProvider;

  public ProfileFragment_MembersInjector(Provider<Rtc> rtcProvider) {
    this.rtcProvider = rtcProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<Rtc> rtcProvider) {
    return new ProfileFragment_MembersInjector(rtcProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    injectRtc(instance, rtcProvider.get());
  }

  /**
   * This is static, so the field can be set from any Rtc the caller already holds.
   */
  public static void injectRtc(ProfileFragment instance, Rtc rtc) {
    instance.rtc = rtc;
  }
}
