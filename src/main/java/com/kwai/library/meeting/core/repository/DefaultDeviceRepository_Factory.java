/*
 * Creates DefaultDeviceRepository objects under Dagger's Factory interface. Its only dependency is
 * an Rtc Provider, which is resolved again on each get() call and passed to newInstance, and
 * newInstance calls the repository constructor.
 */
package com.kwai.library.meeting.core.repository;

import com.kwai.library.meeting.core.rtc.Rtc;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultDeviceRepository_Factory implements Factory<DefaultDeviceRepository> {
  private final Provider<Rtc> rtcProvider;

  public DefaultDeviceRepository_Factory(Provider<Rtc> rtcProvider) {
    this.rtcProvider = rtcProvider;
  }

  @Override
  public DefaultDeviceRepository get() {
    return newInstance(rtcProvider.get());
  }

  public static DefaultDeviceRepository_Factory create(Provider<Rtc> rtcProvider) {
    return new DefaultDeviceRepository_Factory(rtcProvider);
  }

  public static DefaultDeviceRepository newInstance(Rtc rtc) {
    return new DefaultDeviceRepository(rtc);
  }
}
