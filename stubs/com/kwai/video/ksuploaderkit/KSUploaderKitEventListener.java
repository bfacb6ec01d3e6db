// Stand-in for the uploader kit (com.kwai.video.ksuploaderkit), a native SDK that is not served on
// Maven Central.
package com.kwai.video.ksuploaderkit;

import com.ks.ksuploader.KSUploaderCloseReason;

public interface KSUploaderKitEventListener {
  void onProgress(double progress);

  void onStateChanged(KSUploaderKitCommon.Status state);

  void onComplete(KSUploaderKitCommon.Status result, int errorCode, String errorMessage);

  void onUploadFinished(KSUploaderCloseReason reason, UploadResponse uploadResponse);
}
