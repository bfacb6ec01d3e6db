/*
 * Builds DefaultDebugSettingRepository objects, which take no dependencies, through one factory
 * instance shared by all callers.
 */
package com.kwai.library.meeting.core.debug;

import dagger.internal.Factory;

public final class DefaultDebugSettingRepository_Factory implements Factory<DefaultDebugSettingRepository> {
  @Override
  public DefaultDebugSettingRepository get() {
    // Every get builds a new repository; only the factory object is shared, not what it produces.
    return newInstance();
  }

  public static DefaultDebugSettingRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultDebugSettingRepository newInstance() {
    return new DefaultDebugSettingRepository();
  }

  /**
   * INSTANCE is created when the holder class is first used, which happens on the first call to
   * create().
   */
  private static final class InstanceHolder {
    private static final DefaultDebugSettingRepository_Factory INSTANCE = new DefaultDebugSettingRepository_Factory();
  }
}
