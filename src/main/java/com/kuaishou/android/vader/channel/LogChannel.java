/*
 * Callers of addLog and flush only queue work; the upload itself runs on the channel's own
 * scheduler thread, and scheduleUpload keeps a single pending run, the sooner of the old and the
 * new unless replace is set. memoryLogs is shared with that thread under its own lock, and
 * pendingUpload under the object's lock. Sent logs leave the database and memory only after a
 * non-null response; on failure they stay and the retry sends them again.
 */
package com.kuaishou.android.vader.channel;

import android.content.Context;
import android.util.Log;

import com.kuaishou.android.vader.Channel;
import com.kuaishou.android.vader.Logger;
import com.kuaishou.android.vader.SharedPreferencesObtainListener;
import com.kuaishou.android.vader.config.LogResponse;
import com.kuaishou.android.vader.ids.SequenceIdGenerator;
import com.kuaishou.android.vader.persistent.LogRecord;
import com.kuaishou.android.vader.persistent.LogRecordPersistor;
import com.kuaishou.android.vader.uploader.ChannelLogRange;
import com.kuaishou.android.vader.uploader.LogChannelConfig;
import com.kuaishou.android.vader.uploader.LogUploader;
import com.kuaishou.android.vader.uploader.UploadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One upload lane. A new log is stored and kept in memory; an upload sends up to 500 logs, the
 * in-memory ones topped up with older stored ones, and deletes them once the server took them.
 * The next upload follows the server's period, or the retry delay after a failure.
 */
public class LogChannel {
  private static final int MAX_MEMORY_LOGS = 500;

  private final Context context;
  private final SharedPreferencesObtainListener spObtainListener;
  private final Channel channel;
  private final Logger logger;
  private final LogUploader uploader;
  private final LogRecordPersistor persistor;
  private final SequenceIdGenerator generator;
  private final LogChannelConfig channelConfig;
  private final MoreDBLogs moreDBLogs;
  private final RetryState retryState;
  /**
   * Guarded by its own lock and kept in rising channel sequence id order, because addLog draws the
   * ids and appends under that same lock.
   */
  private final List<LogRecord> memoryLogs = new ArrayList<>();
  private final ScheduledExecutorService scheduler;
  private ScheduledFuture<?> pendingUpload;
  private int retryCount;

  LogChannel(Context context, SharedPreferencesObtainListener spObtainListener, Channel channel,
      Logger logger, LogUploader uploader, LogRecordPersistor persistor,
      SequenceIdGenerator generator, LogChannelConfig channelConfig) {
    this.context = context;
    this.spObtainListener = spObtainListener;
    this.channel = channel;
    this.logger = logger;
    this.uploader = uploader;
    this.persistor = persistor;
    this.generator = generator;
    this.channelConfig = channelConfig;
    this.moreDBLogs = new MoreDBLogs(logger, persistor);
    this.retryState = new RetryState(channelConfig.initialRetryDelayMs(),
        channelConfig.maxRetryDelayMs());
    // One thread per channel, so uploads of a channel never overlap and retryCount needs no lock.
    this.scheduler = Executors.newSingleThreadScheduledExecutor(
        runnable -> new Thread(runnable, "vader-" + channel.name()));
  }

  public Channel getChannel() {
    return channel;
  }

  /**
   * Stores a log and schedules an upload, at once for the real-time channel.
   */
  public LogRecord addLog(byte[] payload, String customType) {
    LogRecord record;
    synchronized (memoryLogs) {
      record = new LogRecord(generator.nextSeqId(), channel,
          generator.nextChannelSeqId(channel), customType,
          generator.nextCustomSeqId(customType), System.currentTimeMillis(), payload);
      // Submitted before the record can show up in memory, so on the single database thread its
      // insert runs before any delete an upload later submits for it.
      persistor.add(record);
      if (memoryLogs.size() >= MAX_MEMORY_LOGS) {
        // The oldest stays stored and is read back from the database.
        memoryLogs.remove(0);
      }
      memoryLogs.add(record);
    }
    // With an interval of 10000 ms, a log at 0 ms schedules an upload at 10000; a log at 4000 ms
    // asks again for 10000, but the pending run has 6000 left and is kept.
    scheduleUpload(channel == Channel.REAL_TIME ? 0 : channelConfig.uploadIntervalMs(), false);
    return record;
  }

  /**
   * Uploads now what is waiting.
   */
  public void flush() {
    scheduleUpload(0, true);
  }

  private synchronized void scheduleUpload(long delayMs, boolean replace) {
    if (pendingUpload != null && !pendingUpload.isDone()) {
      // Without replace the sooner run wins: a pending upload 3000 ms away survives a request for
      // 10000 but is cancelled for a request of 0.
      if (!replace && pendingUpload.getDelay(TimeUnit.MILLISECONDS) <= delayMs) {
        return;
      }
      pendingUpload.cancel(false);
    }
    pendingUpload = scheduler.schedule(this::upload, delayMs, TimeUnit.MILLISECONDS);
  }

  private void upload() {
    // A running upload no longer counts as pending: what is added from now on needs another one.
    synchronized (this) {
      pendingUpload = null;
    }
    List<LogRecord> portion;
    synchronized (memoryLogs) {
      portion = new ArrayList<>(memoryLogs);
    }
    // Memory holds the newest logs, so the database is searched only below the oldest in-memory
    // id; with ids 701 to 1200 in memory the range is [0, 701), and with memory empty it covers
    // every stored id.
    long upperBound = portion.isEmpty() ? Long.MAX_VALUE : portion.get(0).channelSeqId();
    List<LogRecord> older = new ArrayList<>();
    moreDBLogs.supplementLogsInDatabase(older, new ChannelLogRange(channel, 0, upperBound));
    older.addAll(portion);
    // Stored logs come first: 120 from the database plus 500 in memory gives all 120 and the 380
    // oldest in-memory ones.
    portion = older.size() > MAX_MEMORY_LOGS ? older.subList(0, MAX_MEMORY_LOGS) : older;
    if (portion.isEmpty()) {
      return;
    }

    LogResponse response = null;
    try {
      response = uploader.upload(portion, new UploadInfo(channel, portion.size(), retryCount));
    } catch (Exception e) {
      logger.exception(e);
    }
    if (response == null) {
      retryCount++;
      long delay = retryState.getDelay();
      retryState.increaseDelay();
      Log.d(channel.name(), "upload failed, retry in " + delay + "ms");
      // replace is true so that a run which addLog requested during this upload does not go out
      // before the retry delay.
      scheduleUpload(delay, true);
      return;
    }
    retryCount = 0;
    retryState.reset();
    persistor.delete(portion);
    boolean more;
    synchronized (memoryLogs) {
      // LogRecord has no equals, so this removes the very objects in the snapshot; logs added
      // meanwhile stay.
      memoryLogs.removeAll(portion);
      more = !memoryLogs.isEmpty();
    }
    long period = response.nextRequestPeriodInMs != null
        ? response.nextRequestPeriodInMs : channelConfig.uploadIntervalMs();
    // A full batch may have left more stored logs; otherwise, with memory empty, nothing is
    // scheduled until addLog or flush.
    if (more || portion.size() == MAX_MEMORY_LOGS) {
      scheduleUpload(period, false);
    }
  }
}
