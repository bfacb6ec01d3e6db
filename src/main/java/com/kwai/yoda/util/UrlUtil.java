package com.kwai.yoda.util;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtil {

  private UrlUtil() {
  }

  /** The extension of the URL's last path segment without its dot, such as "zip"; "" for none. */
  public static String getExtName(String url) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    String segment = Uri.parse(url).getLastPathSegment();
    if (segment == null) {
      return "";
    }
    int index = segment.lastIndexOf('.');
    return index < 0 ? "" : segment.substring(index + 1);
  }
}
