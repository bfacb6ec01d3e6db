/*
 * Returns the MeetingMainViewModel key string through one shared factory. create() gives back the
 * instance from the nested holder class, built once on first use, and get() calls provide(), which
 * wraps KeyModule.provide() in a non-null check.
 */
package com.kwai.library.meeting.core.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeetingMainViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MeetingMainViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MeetingMainViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MeetingMainViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MeetingMainViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
