package com.kwai.yoda.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class NetUtil {

  private NetUtil() {
  }

  /** "WIFI", "MOBILE" and the like, or "UNKNOWN" when offline. */
  public static String getNetType(Context context) {
    ConnectivityManager manager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
    if (info == null || !info.isConnected()) {
      return "UNKNOWN";
    }
    return info.getTypeName().toUpperCase(Locale.US);
  }
}
