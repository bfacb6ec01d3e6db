package com.kwai.yoda.util;

import android.content.Context;

import com.kwai.middleware.skywalker.ext.NetExtKt;

public class NetUtil {

  private NetUtil() {
  }

  /** "WIFI", "MOBILE", "OTHER", or "UNKNOWN" when offline: skywalker's network type. */
  public static String getNetType(Context context) {
    return NetExtKt.getNetworkType(context);
  }
}
