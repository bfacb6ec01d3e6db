/*
 * Sets the rtc field of a MeetingActivity. injectMembers takes an Rtc from the provider and hands
 * it to injectRtc, which writes the field directly.
 */
package com.kwai.library.meeting.core.ui;

import com.kwai.library.meeting.core.rtc.Rtc;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingActivity_MembersInjector implements MembersInjector<MeetingActivity> {
  private final Provider<Rtc> rtcProvider;

  public MeetingActivity_MembersInjector(Provider<Rtc> rtcProvider) {
    this.rtcProvider = rtcProvider;
  }

  public static MembersInjector<MeetingActivity> create(Provider<Rtc> rtcProvider) {
    return new MeetingActivity_MembersInjector(rtcProvider);
  }

  @Override
  public void injectMembers(MeetingActivity instance) {
    injectRtc(instance, rtcProvider.get());
  }

  /**
   * Because this is static, an Rtc obtained elsewhere can be assigned without a provider.
   */
  public static void injectRtc(MeetingActivity instance, Rtc rtc) {
    instance.rtc = rtc;
  }
}
