/*
 * Builds DeviceShakeHelper objects, each given a Context taken from the injected provider when the
 * helper is requested.
 */
package com.kwai.library.meeting.core.debug;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceShakeHelper_Factory implements Factory<DeviceShakeHelper> {
  private final Provider<Context> contextProvider;

  public DeviceShakeHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceShakeHelper get() {
    // The Context is fetched from the provider on every call, and each call returns a new
    // DeviceShakeHelper.
    return newInstance(contextProvider.get());
  }

  public static DeviceShakeHelper_Factory create(Provider<Context> contextProvider) {
    return new DeviceShakeHelper_Factory(contextProvider);
  }

  /**
   * Creates a helper from a Context the caller supplies, without using a provider.
   */
  public static DeviceShakeHelper newInstance(Context context) {
    return new DeviceShakeHelper(context);
  }
}
