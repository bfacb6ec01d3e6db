/*
 * Formats strings with Locale.US, so "%.1f" of 1.5 gives "1.5" whatever the device's locale.
 */
package com.kwai.yoda.util;

import java.util.Locale;

public class StringUtil {

  public static final String EMPTY_STRING = "";

  private StringUtil() {
  }

  public static String format(String format, Object... args) {
    return String.format(Locale.US, format, args);
  }
}
