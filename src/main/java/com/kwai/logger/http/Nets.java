package com.kwai.logger.http;

import com.kwai.logger.KwaiLog;

public final class Nets {

  private Nets() { }

  /**
   * True when the app's config keeps large uploads to Wi-Fi.
   */
  public static boolean isWifiLimited() {
    return KwaiLog.getKwaiLogConfig() != null && KwaiLog.getKwaiLogConfig().isWifiLimited();
  }
}
