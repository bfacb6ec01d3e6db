package com.kwai.logger.internal;

import com.kwai.logger.model.ObiwanConfig;

import java.util.List;

/**
 * Receives the upload tasks of a remote config.
 */
public interface TaskListener {
  void onAction(List<ObiwanConfig.Task> tasks);
}
