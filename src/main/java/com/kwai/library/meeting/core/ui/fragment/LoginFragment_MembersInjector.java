/*
 * Sets the rtc field of a LoginFragment. injectMembers asks the provider for an Rtc and hands it
 * to injectRtc, which performs the field assignment.
 */
package com.kwai.library.meeting.core.ui.fragment;

import com.kwai.library.meeting.core.rtc.Rtc;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<Rtc> rtcProvider;

  public LoginFragment_MembersInjector(Provider<Rtc> rtcProvider) {
    this.rtcProvider = rtcProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<Rtc> rtcProvider) {
    return new LoginFragment_MembersInjector(rtcProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectRtc(instance, rtcProvider.get());
  }

  /**
   * This is static so that an Rtc obtained without the provider can still be written into the
   * fragment.
   */
  public static void injectRtc(LoginFragment instance, Rtc rtc) {
    instance.rtc = rtc;
  }
}
