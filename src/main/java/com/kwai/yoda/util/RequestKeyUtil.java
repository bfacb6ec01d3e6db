package com.kwai.yoda.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * The key that a prefetched response is stored and looked up under.
 */
public class RequestKeyUtil {

  private RequestKeyUtil() {
  }

  /** Method (upper-cased, GET when empty), URL and body, joined with "#". */
  public static String generateDefaultRequestKey(String url, String method, String content) {
    String requestMethod = TextUtils.isEmpty(method) ? "GET" : method.toUpperCase(Locale.US);
    return requestMethod + "#" + (url == null ? "" : url) + "#" + (content == null ? "" : content);
  }
}
