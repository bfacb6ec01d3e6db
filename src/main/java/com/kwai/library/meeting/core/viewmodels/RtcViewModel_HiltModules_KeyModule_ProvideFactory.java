/*
 * Hands Dagger the RtcViewModel key string through a single shared factory that holds no state;
 * get and provide both return KeyModule.provide's value.
 */
package com.kwai.library.meeting.core.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RtcViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RtcViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from KeyModule.provide makes checkNotNullFromProvides throw instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(RtcViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: INSTANCE is built on the first call to create.
   */
  private static final class InstanceHolder {
    private static final RtcViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RtcViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
