/*
 * Supplies the ParticipantViewModel key string to Dagger through one shared, stateless factory;
 * get and the static provide both delegate to KeyModule.provide.
 */
package com.kwai.library.meeting.core.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParticipantViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ParticipantViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returned null, so a null key never
    // enters the set.
    return Preconditions.checkNotNullFromProvides(ParticipantViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The single instance is created lazily, the first time create touches this holder class.
   */
  private static final class InstanceHolder {
    private static final ParticipantViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParticipantViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
