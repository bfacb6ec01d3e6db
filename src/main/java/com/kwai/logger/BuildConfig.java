package com.kwai.logger;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.kwai.logger";
  public static final String SDK_NAME = "obiwan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20101;
  public static final String VERSION_NAME = "4.0.0-httpsfix-beta1";
  public static final String LIBRARY_PACKAGE_NAME = "com.kwai.logger";
  public static final String OBIWAN_SDK_VERSION = "4.0.0-httpsfix-beta1";
}
