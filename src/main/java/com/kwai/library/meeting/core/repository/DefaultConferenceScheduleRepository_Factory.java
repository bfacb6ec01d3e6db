/*
 * Supplies DefaultConferenceScheduleRepository objects through Dagger's Factory contract, keeping
 * Providers for ConferenceScheduleApiService and Rtc. get() resolves the API service first and Rtc
 * second, then newInstance passes both straight to the repository constructor.
 */
package com.kwai.library.meeting.core.repository;

import com.kwai.library.meeting.core.data.remote.ConferenceScheduleApiService;
import com.kwai.library.meeting.core.rtc.Rtc;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultConferenceScheduleRepository_Factory implements Factory<DefaultConferenceScheduleRepository> {
  private final Provider<ConferenceScheduleApiService> apiServiceProvider;

  private final Provider<Rtc> rtcProvider;

  public DefaultConferenceScheduleRepository_Factory(
      Provider<ConferenceScheduleApiService> apiServiceProvider, Provider<Rtc> rtcProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.rtcProvider = rtcProvider;
  }

  @Override
  public DefaultConferenceScheduleRepository get() {
    return newInstance(apiServiceProvider.get(), rtcProvider.get());
  }

  /**
   * Wraps the given providers in a new factory without resolving them, so no dependency is
   * obtained until get() is called.
   */
  public static DefaultConferenceScheduleRepository_Factory create(
      Provider<ConferenceScheduleApiService> apiServiceProvider, Provider<Rtc> rtcProvider) {
    return new DefaultConferenceScheduleRepository_Factory(apiServiceProvider, rtcProvider);
  }

  public static DefaultConferenceScheduleRepository newInstance(
      ConferenceScheduleApiService apiService, Rtc rtc) {
    return new DefaultConferenceScheduleRepository(apiService, rtc);
  }
}
