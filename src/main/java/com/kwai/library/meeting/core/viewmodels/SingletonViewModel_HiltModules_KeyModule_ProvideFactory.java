/*
 * Supplies the SingletonViewModel key string to Dagger from one shared factory; get and the static
 * provide both forward to KeyModule.provide.
 */
package com.kwai.library.meeting.core.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SingletonViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws through checkNotNullFromProvides if the @Provides method ever returns null.
    return Preconditions.checkNotNullFromProvides(SingletonViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the one stateless instance, created the first time create is called.
   */
  private static final class InstanceHolder {
    private static final SingletonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SingletonViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
