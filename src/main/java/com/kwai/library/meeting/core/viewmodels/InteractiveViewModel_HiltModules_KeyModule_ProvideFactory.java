/*
 * Serves the InteractiveViewModel key string. create() returns one instance held in a nested
 * class, which class initialization builds on the first create() call. get() forwards to
 * provide(), which null-checks the value KeyModule.provide() returns.
 */
package com.kwai.library.meeting.core.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InteractiveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InteractiveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(InteractiveViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final InteractiveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InteractiveViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
