/*
 * Reads pending report events from a LogStore and uploads them in batches of up to 500 on the
 * NORMAL channel through LogUploadManager. start arms a single 10-second timer, and that timer's
 * flush needs a connected network. The inFlight flag allows one upload at a time. Items are marked
 * before sending; ScheduledUploadCallback then deletes them on success or resets their status on
 * failure, and after a success it clears the flag and fetches the next full batch.
 */
package com.kwai.kanas.transport;

import android.content.Context;

import com.kuaishou.android.vader.Channel;
import com.kuaishou.android.vader.config.LogResponse;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.KanasLogger;
import com.kwai.kanas.store.LogStore;
import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.azeroth.utils.Callback;
import com.kwai.middleware.skywalker.utils.NetworkUtils;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class KanasLogConsumer {
  private static final String TAG = "KanasLogConsumer";

  /**
   * Shared with ScheduledUploadCallback, which clears it when the upload callback runs.
   */
  final AtomicBoolean inFlight = new AtomicBoolean(false);
  private static final int BATCH_SIZE = 500;
  private static final long FLUSH_INTERVAL_MS = TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS); // 10 sec
  private final KanasLogger logger;
  private Context context;
  LogStore store;

  public KanasLogConsumer(Context context, LogStore store) {
    this.context = context;
    this.store = store;
    this.logger = Kanas.get().getConfig().logger();
  }

  private void upload(ClientLog.ReportEvent[] items) {
    // Items get status 1 before sending; markUploaded resets them if the upload fails.
    store.markStatus(items, 1);
    ClientLog.BatchReportEvent batch = new ClientLog.BatchReportEvent();
    batch.event = items;
    LogUploadManager.getInstance().upload(
        Channel.NORMAL,
        batch,
        null,
        LogResponse.class,
        new ScheduledUploadCallback(this, items));

  }

  public void start() {
    subscribeLogReport();
  }

  private void subscribeLogReport() {
    // Observable.timer emits once, so each start call triggers one flush after 10 seconds.
    Observable.timer(FLUSH_INTERVAL_MS, TimeUnit.MILLISECONDS)
        .subscribeOn(LogUploadManager.getInstance().getScheduler())
        .subscribe(this::onTimer, LogUploadManager.getInstance()::logError);
  }

  private void onTimer(Long aLong) {
    if (NetworkUtils.isNetworkConnected(context)) {
      // Passing true sends any non-empty batch, even if it holds fewer than 500 items.
      flush(store.fetch(BATCH_SIZE), true);
    }
  }

  public final void flush(ClientLog.ReportEvent[] items, boolean waitForDefaultBatchSize) {
    if (items.length == 0) {
      return;
    }

    // With false, only a full batch is sent: 120 items are skipped, while 500 go out.
    if (items.length < BATCH_SIZE && !waitForDefaultBatchSize) {
      return;
    }

    // A call made while another upload is running returns without sending anything.
    if (!inFlight.compareAndSet(false, true)) {
      return;
    }
    try {
      upload(items);
    } catch (Throwable e) {
        // Clearing the flag here stops a synchronous failure from blocking every later flush.
        inFlight.set(false);
        handleError(e);
    }
  }

  private void markUploaded(ClientLog.ReportEvent[] items) {
    for (ClientLog.ReportEvent logEvent : items) {
      long seqId = logEvent.clientIncrementId;
      store.resetStatus(seqId);
    }
  }

  private void handleError(Throwable t) {
    // IOExceptions are not passed to the logger, but debug builds still print them.
    if (!(t instanceof IOException)) {
      logger.logErrors(t);
    }
    if (Azeroth2.INSTANCE.isDebug()) {
      Azeroth2.INSTANCE.getDebugger().e("Kanas", "", t);
    }
  }

  class UploadCallback<T> implements Callback<T> {
    private ClientLog.ReportEvent[] items;

    UploadCallback(ClientLog.ReportEvent[] items) {
      this.items = items;
    }

    @Override
    public void onFailure(Throwable e) {
      // Each item's status is reset by its clientIncrementId.
      markUploaded(items);
    }

    @Override
    public void onSuccess(T response) {
      store.delete(items);
    }
  }
}
