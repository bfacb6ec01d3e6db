package com.kuaishou.android.vader;

/**
 * Receives the library's own errors and events.
 */
public interface Logger {
  void exception(Throwable e);

  void event(String key, String value);
}
