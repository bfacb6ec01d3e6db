/*
 * Builds a new RtcVideoDataSource on every get(), with no dependencies; create() returns one
 * shared factory, held in a nested holder class that is initialised lazily on first use.
 */
package com.kwai.library.meeting.core.data.rtc;

import dagger.internal.Factory;

public final class RtcVideoDataSource_Factory implements Factory<RtcVideoDataSource> {
  @Override
  public RtcVideoDataSource get() {
    return newInstance();
  }

  public static RtcVideoDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RtcVideoDataSource newInstance() {
    return new RtcVideoDataSource();
  }

  private static final class InstanceHolder {
    private static final RtcVideoDataSource_Factory INSTANCE = new RtcVideoDataSource_Factory();
  }
}
