/*
 * Build-time constants of the monitor base library, fixed for a release build.
 */
package com.kwai.performance.monitor.base;

public final class MonitorBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.kwai.performance.monitor.base";
  public static final String BUILD_TYPE = "release";
}
