/*
 * Keeps one process-wide encryption IO extension in a static field, starting at
 * EncryptIOExtensions.EMPTY_EXTENSION. A null argument to the setter is logged and ignored, so the
 * previous extension stays in use.
 */
package com.kwai.logger;

import android.util.Log;

public class KwaiLogExtensions {
  private static final String TAG = "KwaiLogExtensions";

  private static EncryptIOExtensions sEncryptIOExtensions = EncryptIOExtensions.EMPTY_EXTENSION;

  public static void setEncryptIOExtension(EncryptIOExtensions encryptIOExtension) {
    if (encryptIOExtension == null) {
      Log.e(TAG, "setEncryptIOExtension as NULL is no-mean.");
      return;
    }
    sEncryptIOExtensions = encryptIOExtension;
  }

  public static EncryptIOExtensions getEncryptIOExtension() {
    return sEncryptIOExtensions;
  }
}
