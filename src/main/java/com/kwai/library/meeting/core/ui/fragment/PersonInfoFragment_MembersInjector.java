/*
 * Sets PersonInfoFragment.rtc. injectMembers pulls one Rtc from the provider on each call and
 * passes it to injectRtc for the direct field write.
 */
package com.kwai.library.meeting.core.ui.fragment;

import com.kwai.library.meeting.core.rtc.Rtc;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonInfoFragment_MembersInjector implements MembersInjector<PersonInfoFragment> {
  private final Provider<Rtc> rtcProvider;

  public PersonInfoFragment_MembersInjector(Provider<Rtc> rtcProvider) {
    this.rtcProvider = rtcProvider;
  }

  public static MembersInjector<PersonInfoFragment> create(Provider<Rtc> rtcProvider) {
    return new PersonInfoFragment_MembersInjector(rtcProvider);
  }

  @Override
  public void injectMembers(PersonInfoFragment instance) {
    injectRtc(instance, rtcProvider.get());
  }

  /**
   * Because this is static, a caller that already holds an Rtc can assign it without creating this
   * injector.
   */
  public static void injectRtc(PersonInfoFragment instance, Rtc rtc) {
    instance.rtc = rtc;
  }
}
