/*
 * Produces DefaultImRepository objects under Dagger's Factory contract from a single Rtc Provider.
 * get() resolves the provider each time and newInstance hands the result to the repository
 * constructor, so every call returns a new repository.
 */
package com.kwai.library.meeting.core.repository;

import com.kwai.library.meeting.core.rtc.Rtc;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultImRepository_Factory implements Factory<DefaultImRepository> {
  private final Provider<Rtc> rtcProvider;

  public DefaultImRepository_Factory(Provider<Rtc> rtcProvider) {
    this.rtcProvider = rtcProvider;
  }

  @Override
  public DefaultImRepository get() {
    return newInstance(rtcProvider.get());
  }

  public static DefaultImRepository_Factory create(Provider<Rtc> rtcProvider) {
    return new DefaultImRepository_Factory(rtcProvider);
  }

  public static DefaultImRepository newInstance(Rtc rtc) {
    return new DefaultImRepository(rtc);
  }
}
