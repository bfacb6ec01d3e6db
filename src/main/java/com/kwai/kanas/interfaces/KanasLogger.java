package com.kwai.kanas.interfaces;

/**
 * Receives the errors of the analytics SDK itself.
 */
public interface KanasLogger {
  void logErrors(Throwable e);
}
