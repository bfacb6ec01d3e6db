/*
 * Receives named custom events with string values; DayNightUtil sends one after each night-mode
 * change.
 */
package com.kwai.framework.ui.daynight;

public interface ILogger {

  void logCustomEvent(String key, String value);
}
