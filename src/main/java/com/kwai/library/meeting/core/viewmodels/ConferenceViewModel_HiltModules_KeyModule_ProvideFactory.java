/*
 * Presents the ConferenceViewModel key string as a Dagger Factory. Both get and the static provide
 * call KeyModule.provide, and checkNotNullFromProvides rejects a null return.
 */
package com.kwai.library.meeting.core.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConferenceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConferenceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConferenceViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder idiom: the JVM initialises this class on the first create call, giving one
   * stateless shared instance without locking.
   */
  private static final class InstanceHolder {
    private static final ConferenceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConferenceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
