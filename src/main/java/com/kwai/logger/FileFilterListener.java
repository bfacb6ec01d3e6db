/*
 * Callback deciding, per file path, whether that file may be uploaded.
 */
package com.kwai.logger;

public interface FileFilterListener {
  boolean canUpload(String filePath);
}
