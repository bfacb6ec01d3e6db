/*
 * Exposes the CloudRecordViewModel key string as a Dagger Factory. get and the static provide both
 * delegate to KeyModule.provide, and checkNotNullFromProvides rejects a null result.
 */
package com.kwai.library.meeting.core.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudRecordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CloudRecordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CloudRecordViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: the JVM creates the single stateless instance when create is first used, with no
   * explicit locking.
   */
  private static final class InstanceHolder {
    private static final CloudRecordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CloudRecordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
