package com.kwai.library.meeting;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.kwai.library.meeting";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 156;

  public static final String VERSION_NAME = "1.2.0.156";
}
