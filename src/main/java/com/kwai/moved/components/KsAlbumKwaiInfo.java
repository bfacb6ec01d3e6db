/*
 * Holds identity values for the album component: two static constants (NAME and PACKAGE) and
 * public mutable instance fields that start as "UNKNOWN", empty or 100 placeholders until a caller
 * assigns them.
 */
package com.kwai.moved.components;

import com.velbeno.utility.internal.BuildConfig;

public class KsAlbumKwaiInfo {

  public static final String NAME = "gifshow";

  public static final String PACKAGE = BuildConfig.APPLICATION_ID;

  /**
   * ex: HUAWEI | SAMSUNG
   */
  public String MANUFACTURER = "UNKNOWN";

  /**
   * ex: XIAOMI | QQ
   */
  public String CHANNEL = "UNKNOWN";

  /**
   * ex: 5.2.0
   */
  public String VERSION = "UNKNOWN";

  /**
   * patch version
   */
  public String PATCH_VERSION = "";

  public String RELEASE = "UNKNOWN";

  public static final String RELEASE_PREFIX = "ANDROID_";

  public int VERSION_CODE = 100;

  /**
   * Defaults to "ANDROID_UNKNOWN"; the static RELEASE_PREFIX is set before any instance field
   * initializer runs, so the concatenation always sees it.
   */
  public String EXTERNAL_DEVICE_ID = RELEASE_PREFIX + "UNKNOWN";

  /**
   * A key for Tinker Id
   */
  public String TINKER_ID = "";
}
