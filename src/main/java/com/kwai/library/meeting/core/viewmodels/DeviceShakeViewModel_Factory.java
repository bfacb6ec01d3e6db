/*
 * Supplies DeviceShakeViewModel to Dagger from a DeviceShakeHelper provider and an
 * AccountRepository provider. create stores them, and get resolves both and passes them to
 * newInstance, which calls the constructor.
 */
package com.kwai.library.meeting.core.viewmodels;

import com.kwai.library.meeting.core.debug.DeviceShakeHelper;
import com.kwai.library.meeting.core.repository.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceShakeViewModel_Factory implements Factory<DeviceShakeViewModel> {
  private final Provider<DeviceShakeHelper> deviceShakeHelperProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public DeviceShakeViewModel_Factory(Provider<DeviceShakeHelper> deviceShakeHelperProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.deviceShakeHelperProvider = deviceShakeHelperProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public DeviceShakeViewModel get() {
    // Both providers are queried on each call, so every get returns a new view model rather than a
    // cached one.
    return newInstance(deviceShakeHelperProvider.get(), accountRepositoryProvider.get());
  }

  public static DeviceShakeViewModel_Factory create(
      Provider<DeviceShakeHelper> deviceShakeHelperProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new DeviceShakeViewModel_Factory(deviceShakeHelperProvider, accountRepositoryProvider);
  }

  /**
   * Takes the helper first and the account repository second, as the constructor expects. Callers
   * that already hold both objects can use this without providers.
   */
  public static DeviceShakeViewModel newInstance(DeviceShakeHelper deviceShakeHelper,
      AccountRepository accountRepository) {
    return new DeviceShakeViewModel(deviceShakeHelper, accountRepository);
  }
}
