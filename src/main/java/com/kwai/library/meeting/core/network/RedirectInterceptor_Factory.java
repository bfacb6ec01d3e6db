/*
 * Supplies RedirectInterceptor objects through Dagger's Factory interface. The factory has no
 * dependencies, so create() always returns one shared factory, while get() still builds a new
 * interceptor on each call.
 */
package com.kwai.library.meeting.core.network;

import dagger.internal.Factory;

public final class RedirectInterceptor_Factory implements Factory<RedirectInterceptor> {
  @Override
  public RedirectInterceptor get() {
    return newInstance();
  }

  public static RedirectInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RedirectInterceptor newInstance() {
    return new RedirectInterceptor();
  }

  private static final class InstanceHolder {
    private static final RedirectInterceptor_Factory INSTANCE = new RedirectInterceptor_Factory();
  }
}
