package com.kwai.library.meeting.core.ui.view;

import android.text.TextUtils;

class AppUtils {

  /**
   * Strips all spaces and regroups the characters in blocks of three separated by a space.
   */
  public static String addSpaceByCredit(String text) {
    if (TextUtils.isEmpty(text)) {
      return "";
    }
    String newContent = text.replaceAll(" ", "");
    if (TextUtils.isEmpty(newContent)) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 1; i <= newContent.length(); i++) {
      // Skipping the space after the final character avoids a trailing blank: "1234567" becomes
      // "123 456 7" and "123456" becomes "123 456".
      if (i % 3 == 0 && i != newContent.length()) {
        sb.append(newContent.charAt(i - 1)).append(" ");
      } else {
        sb.append(newContent.charAt(i - 1));
      }
    }
    return sb.toString();
  }
}
