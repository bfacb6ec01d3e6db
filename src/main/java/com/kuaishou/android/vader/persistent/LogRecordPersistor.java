/*
 * All database work is queued on one vader-db thread, so tasks run in the order submitted and
 * never overlap. add writes every LogRecord field to a row keyed by seqId, getChannelLogsBetween
 * turns matching rows back into records, and delete removes rows by seqId; each returns the task's
 * Future, and callers decide whether to wait.
 */
package com.kuaishou.android.vader.persistent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kuaishou.android.vader.Channel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Keeps the logs not yet uploaded in a SQLite table, so they are sent after a restart. All work
 * runs on one database thread; the methods return its futures.
 */
public class LogRecordPersistor extends SQLiteOpenHelper {
  /**
   * Raising it makes onUpgrade drop the table, so stored logs not yet uploaded are lost.
   */
  private static final int VERSION = 1;
  private static final String TABLE = "log_record";
  private static final String SEQ_ID = "seq_id";
  private static final String CHANNEL_TYPE = "channel_type";
  private static final String CHANNEL_SEQ_ID = "channel_seq_id";
  private static final String CUSTOM_TYPE = "custom_type";
  private static final String CUSTOM_SEQ_ID = "custom_seq_id";
  private static final String CLIENT_TIMESTAMP = "client_timestamp";
  private static final String PAYLOAD = "payload";

  private final ExecutorService executor = Executors.newSingleThreadExecutor(
      runnable -> new Thread(runnable, "vader-db"));

  public LogRecordPersistor(Context context, String name) {
    super(context, name, null, VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // seq_id as INTEGER PRIMARY KEY is the row id; custom type, custom id, timestamp and payload
    // may be null.
    db.execSQL("CREATE TABLE " + TABLE + " ("
        + SEQ_ID + " INTEGER PRIMARY KEY, "
        + CHANNEL_TYPE + " TEXT NOT NULL, "
        + CHANNEL_SEQ_ID + " INTEGER NOT NULL, "
        + CUSTOM_TYPE + " TEXT, "
        + CUSTOM_SEQ_ID + " INTEGER, "
        + CLIENT_TIMESTAMP + " INTEGER, "
        + PAYLOAD + " BLOB)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS " + TABLE);
    onCreate(db);
  }

  public Future<?> add(LogRecord record) {
    return executor.submit(() -> {
      ContentValues values = new ContentValues();
      values.put(SEQ_ID, record.seqId());
      values.put(CHANNEL_TYPE, record.channelType().name());
      values.put(CHANNEL_SEQ_ID, record.channelSeqId());
      values.put(CUSTOM_TYPE, record.customType());
      values.put(CUSTOM_SEQ_ID, record.customSeqId());
      values.put(CLIENT_TIMESTAMP, record.clientTimestamp());
      values.put(PAYLOAD, record.payload());
      // A record whose seqId already has a row replaces that row instead of failing.
      getWritableDatabase().insertWithOnConflict(TABLE, null, values,
          SQLiteDatabase.CONFLICT_REPLACE);
    });
  }

  /**
   * At most limit logs of the channel whose channel sequence id is in [lowerBound, upperBound),
   * oldest first.
   */
  public Future<List<LogRecord>> getChannelLogsBetween(Channel channel, long lowerBound,
      long upperBound, int limit) {
    // With bounds 0 and 701 and limit 500, this returns at most 500 rows with channel ids 0 to
    // 700, lowest first.
    return executor.submit(() -> {
      List<LogRecord> records = new ArrayList<>();
      try (Cursor cursor = getReadableDatabase().query(TABLE, null,
          CHANNEL_TYPE + " = ? AND " + CHANNEL_SEQ_ID + " >= ? AND " + CHANNEL_SEQ_ID + " < ?",
          new String[]{channel.name(), String.valueOf(lowerBound), String.valueOf(upperBound)},
          null, null, CHANNEL_SEQ_ID + " ASC", String.valueOf(limit))) {
        while (cursor.moveToNext()) {
          // The channel comes from the argument, which the where clause has already matched.
          records.add(new LogRecord(
              cursor.getLong(cursor.getColumnIndexOrThrow(SEQ_ID)),
              channel,
              cursor.getLong(cursor.getColumnIndexOrThrow(CHANNEL_SEQ_ID)),
              cursor.getString(cursor.getColumnIndexOrThrow(CUSTOM_TYPE)),
              cursor.getLong(cursor.getColumnIndexOrThrow(CUSTOM_SEQ_ID)),
              cursor.getLong(cursor.getColumnIndexOrThrow(CLIENT_TIMESTAMP)),
              cursor.getBlob(cursor.getColumnIndexOrThrow(PAYLOAD))));
        }
      }
      return records;
    });
  }

  public Future<?> delete(List<LogRecord> records) {
    // Copied on the caller's thread, so later changes to the caller's list do not reach the queued
    // task.
    List<LogRecord> copy = new ArrayList<>(records);
    return executor.submit(() -> {
      SQLiteDatabase db = getWritableDatabase();
      // All deletes commit together; if one throws, endTransaction without
      // setTransactionSuccessful rolls them all back and the exception ends up in the Future.
      db.beginTransaction();
      try {
        for (LogRecord record : copy) {
          db.delete(TABLE, SEQ_ID + " = ?", new String[]{String.valueOf(record.seqId())});
        }
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    });
  }
}
