/*
 * Wraps the ConferenceScheduleViewModel key string in a Dagger Factory. get and provide both
 * return KeyModule.provide, and checkNotNullFromProvides throws if that value is null.
 */
package com.kwai.library.meeting.core.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConferenceScheduleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConferenceScheduleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConferenceScheduleViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialised on first access to create, so the one shared stateless
   * instance is built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final ConferenceScheduleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConferenceScheduleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
