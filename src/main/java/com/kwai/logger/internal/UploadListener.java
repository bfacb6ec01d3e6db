package com.kwai.logger.internal;

import com.kwai.logger.model.ObiwanConfig;

/**
 * Runs one upload task taken from the dispatcher's queue.
 */
public interface UploadListener {
  void onUpload(ObiwanConfig.Task task);
}
