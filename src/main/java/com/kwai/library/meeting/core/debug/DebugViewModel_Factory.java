/*
 * Builds DebugViewModel instances for Dagger. Each instance gets a DebugSettingRepository taken
 * from the injected provider at the moment the instance is requested.
 */
package com.kwai.library.meeting.core.debug;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugViewModel_Factory implements Factory<DebugViewModel> {
  private final Provider<DebugSettingRepository> debugSettingRepositoryProvider;

  public DebugViewModel_Factory(Provider<DebugSettingRepository> debugSettingRepositoryProvider) {
    this.debugSettingRepositoryProvider = debugSettingRepositoryProvider;
  }

  @Override
  public DebugViewModel get() {
    // The provider is called on every get, and each get builds a new view model. Whether the
    // repository instance is shared depends on how that provider is scoped.
    return newInstance(debugSettingRepositoryProvider.get());
  }

  public static DebugViewModel_Factory create(
      Provider<DebugSettingRepository> debugSettingRepositoryProvider) {
    return new DebugViewModel_Factory(debugSettingRepositoryProvider);
  }

  /**
   * Builds the view model directly from a repository the caller supplies, without going through a
   * provider.
   */
  public static DebugViewModel newInstance(DebugSettingRepository debugSettingRepository) {
    return new DebugViewModel(debugSettingRepository);
  }
}
