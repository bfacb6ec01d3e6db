/*
 * Uploads a zipped log file through KSUploaderKit on an Async background task. Before starting, it
 * records a custom stat event and bumps the reporter's retry count for the task. It then builds an
 * uploader config from the property's token, zip path and task id. Listener callbacks forward
 * progress, success with the returned file token, or failure with the close reason to
 * UploadPoster, while state changes and completion are only logged.
 */
package com.kwai.logger.utils;

import com.ks.ksuploader.KSUploaderCloseReason;
import com.kwai.logger.UploadPoster;
import com.kwai.logger.internal.LogConstants;
import com.kwai.logger.model.KwaiUploadProperty;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.async.Async;
import com.kwai.obiwanio.MyLog;
import com.kwai.reporter.ReporterManager;
import com.kwai.video.ksuploaderkit.KSUploaderKit;
import com.kwai.video.ksuploaderkit.KSUploaderKitCommon;
import com.kwai.video.ksuploaderkit.KSUploaderKitConfig;
import com.kwai.video.ksuploaderkit.KSUploaderKitEventListener;
import com.kwai.video.ksuploaderkit.UploadResponse;

import java.util.HashMap;
import java.util.Map;

public class FileTransfer {
  private static final String TAG = "FileTransfer";

  public static void upload(final KwaiUploadProperty property) {
    // The stat event, the retry increment and the upload all run off the caller's thread, so
    // upload returns at once.
    Async.execute(() -> {
      // Passing -1 as retryTimes leaves RETRY_TIMES out of this event's parameters.
      log(LogConstants.LogEventKey.OBIWAN_BEFORE_BEGIN_UPLOAD.getEventKey(), property.getParams().mTaskId, property.getParams().mExtraInfo, -1);
      ReporterManager.get().incrementRetryCount(property.getParams().mTaskId);
      doUploadByKsUploaderKit(property);
    });
  }

  private static void doUploadByKsUploaderKit(final KwaiUploadProperty property) {
    KSUploaderKitConfig config = new KSUploaderKitConfig(property.getKtpToken(),
            property.getZipLogFile().getAbsolutePath(),
            property.getKtpTaskId().toString(),
            KSUploaderKitCommon.MediaType.File,
            KSUploaderKitCommon.ServiceType.General);
    KSUploaderKit kit = new KSUploaderKit(Azeroth.get().getContext(), config);

    kit.setEventListener(new KSUploaderKitEventListener() {
      @Override
      public void onProgress(double progress) {
        // TAG names FileTransfer, not the anonymous listener class.
        UploadPoster.dispatchOnUploadingEvent(TAG, progress, property);
      }

      @Override
      public void onStateChanged(KSUploaderKitCommon.Status state) {
        MyLog.e(TAG, "current upload status : " + state);
      }

      @Override
      public void onComplete(KSUploaderKitCommon.Status result, int errorCode, String errorMessage) {
        MyLog.e(TAG, "ktp upload onComplete, " + errorCode);
      }

      @Override
      public void onUploadFinished(KSUploaderCloseReason reason, UploadResponse uploadResponse) {
        // Only the succeeded close reason counts as success; every other reason becomes a
        // REQUEST_UPLOAD failure whose message carries the reason's numeric value.
        if (reason == KSUploaderCloseReason.KSUploaderCloseReason_UploadSucceeded) {
          MyLog.e(TAG, property.getParams().mTaskId + " ,upload success");
          UploadPoster.dispatchSucceedEvent(TAG, uploadResponse.fileToken(), property);
        } else {
          UploadPoster.dispatchFailedEvent(TAG, KwaiLogConstant.Error.REQUEST_UPLOAD.getErrCode(), "ktp close reason " + reason.value(), property);
        }
      }
    });
    kit.startUpload();
  }

  private static void log(String subEvent, String taskId, String serverLinkIp, int retryTimes) {
    Map<String, String> params = new HashMap<>();
    params.put(LogConstants.ParamKey.TASK_ID, taskId);
    params.put(LogConstants.ParamKey.EXTRA_INFO, serverLinkIp);
    // A negative count means no retry entry is recorded; zero and above are stored as decimal
    // strings, so 2 becomes "2".
    if (retryTimes >= 0) {
      params.put(LogConstants.ParamKey.RETRY_TIMES, String.valueOf(retryTimes));
    }
    // The event goes out under the SDK name with an empty second argument, the sub-event key, and
    // the parameter map built above.
    Azeroth.get().getLogger().addCustomStatEvent(LogConstants.SDK_NAME, "", subEvent, params);
  }
}
