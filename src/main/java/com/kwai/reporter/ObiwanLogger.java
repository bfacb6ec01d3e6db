package com.kwai.reporter;

import com.kwai.middleware.azeroth.Azeroth;

import java.util.Map;

/**
 * Sends the log SDK's own statistics as custom stat events of sdk "obiwan" through Azeroth's
 * logger.
 */
public class ObiwanLogger {

  private static final String SDK_NAME = "obiwan";

  private static final ObiwanLogger sInstance = new ObiwanLogger();

  private ObiwanLogger() { }

  public static ObiwanLogger getInstance() {
    return sInstance;
  }

  public void addCustomStatEvent(String key, Map<String, String> value) {
    Azeroth.get().getLogger().addCustomStatEvent(SDK_NAME, "", key, value);
  }

  public void addCustomStatEvent(String key, String value) {
    Azeroth.get().getLogger().addCustomStatEvent(SDK_NAME, key, value);
  }
}
