/*
 * Creates UpgradeViewModel instances, which need no dependencies. Because of that, one shared
 * factory serves every caller, and each get returns a new view model.
 */
package com.kwai.library.meeting.core.viewmodels;

import dagger.internal.Factory;

public final class UpgradeViewModel_Factory implements Factory<UpgradeViewModel> {
  @Override
  public UpgradeViewModel get() {
    return newInstance();
  }

  public static UpgradeViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UpgradeViewModel newInstance() {
    return new UpgradeViewModel();
  }

  /**
   * The holder defers building the shared factory until create first runs.
   */
  private static final class InstanceHolder {
    private static final UpgradeViewModel_Factory INSTANCE = new UpgradeViewModel_Factory();
  }
}
