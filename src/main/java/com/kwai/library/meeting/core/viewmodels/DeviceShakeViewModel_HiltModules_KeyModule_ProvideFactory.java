/*
 * Exposes the DeviceShakeViewModel key string through a Dagger Factory. get and provide both
 * delegate to KeyModule.provide, and checkNotNullFromProvides throws if it returns null.
 */
package com.kwai.library.meeting.core.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceShakeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeviceShakeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DeviceShakeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class initialised on the first create call, so the single stateless instance is created
   * lazily and without locking.
   */
  private static final class InstanceHolder {
    private static final DeviceShakeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceShakeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
