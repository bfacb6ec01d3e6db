package com.kwai.yoda.util;

import java.util.regex.Pattern;

/**
 * Colours as pages give them: "#RGB", "#RRGGBB" or "#RRGGBBAA" (alpha last, as in CSS).
 */
public class ColorUtil {

  private static final Pattern COLOR_PATTERN =
      Pattern.compile("^#([0-9a-fA-F]{3}|[0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

  private ColorUtil() {
  }

  public static boolean matchColorString(String color) {
    return color != null && COLOR_PATTERN.matcher(color).matches();
  }

  /**
   * Turns a page colour into the "#AARRGGBB" or "#RRGGBB" form that Color.parseColor reads: the
   * short form is doubled out and a trailing alpha moves to the front.
   */
  public static String rgbaToArgb(String color) {
    if (!matchColorString(color)) {
      return color;
    }
    String hex = color.substring(1);
    if (hex.length() == 3) {
      StringBuilder builder = new StringBuilder("#");
      for (char c : hex.toCharArray()) {
        builder.append(c).append(c);
      }
      return builder.toString();
    }
    if (hex.length() == 8) {
      return "#" + hex.substring(6) + hex.substring(0, 6);
    }
    return color;
  }
}
