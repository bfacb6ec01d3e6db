/*
 * Callback for KanasLogConsumer's uploads. It updates the store through the parent callback and
 * clears the consumer's in-flight flag. After a success, it schedules another fetch on the upload
 * scheduler.
 */
package com.kwai.kanas.transport;

import com.kuaishou.android.vader.config.LogResponse;
import com.kuaishou.protobuf.log.nano.ClientLog;

class ScheduledUploadCallback extends KanasLogConsumer.UploadCallback<LogResponse> {
  final KanasLogConsumer consumer;

  ScheduledUploadCallback(KanasLogConsumer consumer, ClientLog.ReportEvent[] items) {
    // The qualified super call binds the inner parent callback to this consumer.
    consumer.super(items);
    this.consumer = consumer;
  }

  @Override
  public void onSuccess(LogResponse response) {
    super.onSuccess(response);
    consumer.inFlight.set(false);

    // continue draining the buffer immediately.
    LogUploadManager.getInstance().getScheduler().scheduleDirect(this::drainNext);
  }

  @Override
  public void onFailure(Throwable e) {
    super.onFailure(e);
    consumer.inFlight.set(false);
  }

  private void drainNext() {
    // Passing false means only a full batch of 500 is sent; a smaller remainder is not sent by
    // this call.
    consumer.flush(consumer.store.fetch(500), false);
  }
}
