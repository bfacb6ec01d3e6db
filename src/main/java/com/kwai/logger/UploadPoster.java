/*
 * Publishes upload lifecycle events on the skywalker MessageBus. Each helper builds a
 * KwaiUploadEvent with one status (uploading, failed or succeeded), the fields that status needs,
 * the caller's class name and the upload properties. The start helper instead posts an event the
 * caller built.
 */
package com.kwai.logger;

import com.kwai.logger.model.KwaiUploadEvent;
import com.kwai.logger.model.KwaiUploadProperty;
import com.kwai.logger.model.KwaiUploadStatus;
import com.kwai.middleware.skywalker.bus.MessageBus;

public class UploadPoster {

  public static void dispatchOnUploadingEvent(String className, double percent, KwaiUploadProperty property) {
    MessageBus.INSTANCE.post(new KwaiUploadEvent.Builder()
            .setUploadStatus(KwaiUploadStatus.STATUS_UPLOADING)
            .setPercent(percent)
            .setUploadProps(property)
            .setClassName(className)
            .build());
  }

  public static void dispatchFailedEvent(String className, int errCode, String errMsg, KwaiUploadProperty property) {
    MessageBus.INSTANCE.post(new KwaiUploadEvent.Builder()
            .setUploadStatus(KwaiUploadStatus.STATUS_FAILED)
            .setErrCode(errCode)
            .setErrMsg(errMsg)
            .setUploadProps(property)
            .setClassName(className)
            .build());
  }

  public static void dispatchSucceedEvent(String className, String uploadToken, KwaiUploadProperty property) {
    MessageBus.INSTANCE.post(new KwaiUploadEvent.Builder()
            .setUploadStatus(KwaiUploadStatus.STATUS_SUCCEED)
            .setUploadToken(uploadToken)
            .setUploadProps(property)
            .setClassName(className)
            .build());
  }

  /**
   * Unlike the other helpers, no status or class name is set here; the event is posted exactly as
   * the caller built it.
   */
  public static void dispatchStartUploadEvent(final KwaiUploadEvent uploadEvent) {
    MessageBus.INSTANCE.post(uploadEvent);
  }
}
