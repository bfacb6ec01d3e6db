/*
 * Closes the given resource if it is not null, ignoring any exception.
 */
package com.kwai.logger.utils;

import java.io.Closeable;

public class CloseUtils {
  public static void closeQuietly(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (Exception ignored) {
    }
  }
}
