/*
 * Upload callback whose defaults only write a debug line, tagged with the implementing class's
 * simple name, on success or failure; progress is ignored unless overridden.
 */
package com.kwai.logger;

import com.kwai.obiwanio.MyLog;

public interface KwaiUploadListener {

  default void onSuccess() {
    MyLog.d(getClass().getSimpleName(), "upload obiwan log success!");
  }

  default void onProgress(double progress) {
  }

  default void onFailure(int errorCode, String msg) {
    MyLog.d(getClass().getSimpleName(), String.format("upload obiwan log failed: %d: %s",
        errorCode, msg));
  }
}
