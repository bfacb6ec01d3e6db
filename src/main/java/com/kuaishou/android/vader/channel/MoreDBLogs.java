/*
 * Tops up an in-memory batch of log records for one channel with records read from the persistor,
 * capping the batch at 500. supplementLogsInDatabase asks the persistor for just the missing count
 * within the range's lower and upper bounds. It waits at most one second on the returned future
 * and appends whatever arrived to the caller's list. Its boolean result tells the caller that
 * storage has no more records in that range.
 */
package com.kuaishou.android.vader.channel;

import android.util.Log;

import com.kuaishou.android.vader.Logger;
import com.kuaishou.android.vader.persistent.LogRecord;
import com.kuaishou.android.vader.persistent.LogRecordPersistor;
import com.kuaishou.android.vader.uploader.ChannelLogRange;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class MoreDBLogs {

  private static final int UPLOAD_MAX_NUM_IN_ONE_TIME = 500;

  private final Logger logger;
  private final LogRecordPersistor persistor;

  MoreDBLogs(Logger logger, LogRecordPersistor persistor) {
    this.logger = logger;
    this.persistor = persistor;
  }

  /**
   * if we have logs in memory less than {@link #UPLOAD_MAX_NUM_IN_ONE_TIME} . we use the database
   * to fill the final list
   *
   * @return true if we run out of logs for this channel
   */
  final boolean supplementLogsInDatabase(List<LogRecord> portion, ChannelLogRange currentRange) {

    // The channel name serves only as the Android log tag.
    String channelName = currentRange.channel().name();

    boolean isTryOver = false;

    // With 320 records already in portion, needNum is 180; a portion of 500 or more skips the
    // database and returns false.
    if (portion.size() < UPLOAD_MAX_NUM_IN_ONE_TIME) {
      final int needNum = UPLOAD_MAX_NUM_IN_ONE_TIME - portion.size();

      Future<List<LogRecord>> future = persistor.getChannelLogsBetween(currentRange.channel(),
          currentRange.lowerBound(), currentRange.upperBound(), needNum);
      List<LogRecord> list = new ArrayList<>();
      try {
        // On timeout, list stays empty and isTryOver stays false, so the caller sees the range as
        // possibly not yet exhausted.
        list = future.get(1, TimeUnit.SECONDS);

        Log.d(channelName, "Get additional from database: " + list.size());

        // Receiving fewer rows than requested means the range is used up; getting exactly needNum
        // leaves that unknown, so false is returned.
        if (list.size() < needNum) {
          isTryOver = true;
        }
      } catch (TimeoutException ignored) {

      } catch (Exception e) {
        Log.d(channelName, "Get additional from database: ", e);
        // Other failures are reported through the logger; portion then gains nothing.
        logger.exception(e);
      }
      // portion is changed in place, which is how the fetched records reach the caller.
      portion.addAll(list);
    }
    return isTryOver;
  }
}
