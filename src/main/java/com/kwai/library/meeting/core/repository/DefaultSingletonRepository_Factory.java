/*
 * Supplies DefaultSingletonRepository objects through Dagger's Factory interface. create() returns
 * one shared factory that InstanceHolder builds on first use, but get() itself constructs a new
 * repository on every call.
 */
package com.kwai.library.meeting.core.repository;

import dagger.internal.Factory;

public final class DefaultSingletonRepository_Factory implements Factory<DefaultSingletonRepository> {
  @Override
  public DefaultSingletonRepository get() {
    return newInstance();
  }

  public static DefaultSingletonRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultSingletonRepository newInstance() {
    return new DefaultSingletonRepository();
  }

  private static final class InstanceHolder {
    private static final DefaultSingletonRepository_Factory INSTANCE = new DefaultSingletonRepository_Factory();
  }
}
