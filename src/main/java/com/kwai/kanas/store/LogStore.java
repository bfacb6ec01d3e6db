/*
 * SQLite queue between producers and the uploader. add inserts a waiting row, fetch reads a batch
 * of waiting payloads, and markStatus can flag them as being sent. delete or resetStatus then
 * settles each row. The methods that read or write rows are synchronized on the store, so within
 * one instance they never interleave.
 */
package com.kwai.kanas.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.nano.ClientLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Report events waiting for upload, by their client increment id. Status 0 waits, 1 is being
 * sent; fetch returns only waiting ones, oldest first.
 */
public class LogStore extends SQLiteOpenHelper {
  private static final String TABLE = "report_event";
  private static final String ID = "client_increment_id";
  private static final String STATUS = "status";
  private static final String PAYLOAD = "payload";

  public LogStore(Context context, String name) {
    // Schema version 1. Raising the version runs onUpgrade.
    super(context, name, null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY, " + STATUS
        + " INTEGER NOT NULL DEFAULT 0, " + PAYLOAD + " BLOB NOT NULL)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // An upgrade does not migrate anything. All waiting and in-flight events are dropped and the
    // table is recreated empty.
    db.execSQL("DROP TABLE IF EXISTS " + TABLE);
    onCreate(db);
  }

  public synchronized void add(ClientLog.ReportEvent event) {
    ContentValues values = new ContentValues();
    // The client increment id is the primary key. With CONFLICT_REPLACE, adding an event whose id
    // is already stored overwrites its payload and puts it back to waiting.
    values.put(ID, event.clientIncrementId);
    values.put(STATUS, 0);
    values.put(PAYLOAD, MessageNano.toByteArray(event));
    getWritableDatabase().insertWithOnConflict(TABLE, null, values,
        SQLiteDatabase.CONFLICT_REPLACE);
  }

  public synchronized ClientLog.ReportEvent[] fetch(int limit) {
    List<ClientLog.ReportEvent> events = new ArrayList<>();
    // The limit is applied in SQL before parsing. Rows marked 1 are left out until they are reset.
    try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{PAYLOAD},
        STATUS + " = ?", new String[]{"0"}, null, null, ID + " ASC", String.valueOf(limit))) {
      while (cursor.moveToNext()) {
        try {
          // A row that fails to parse still uses up one of the limit slots, so a batch can hold
          // fewer than limit events.
          events.add(ClientLog.ReportEvent.parseFrom(cursor.getBlob(0)));
        } catch (InvalidProtocolBufferNanoException ignored) {
          // A row that cannot be read is skipped.
        }
      }
    }
    return events.toArray(new ClientLog.ReportEvent[0]);
  }

  public synchronized void markStatus(ClientLog.ReportEvent[] events, int status) {
    ContentValues values = new ContentValues();
    values.put(STATUS, status);
    // Rows are matched by client increment id, one update per event. An event with no stored row
    // changes nothing.
    for (ClientLog.ReportEvent event : events) {
      getWritableDatabase().update(TABLE, values, ID + " = ?",
          new String[]{String.valueOf(event.clientIncrementId)});
    }
  }

  /**
   * Puts a single row back to waiting by its id, so the next fetch can return it again.
   */
  public synchronized void resetStatus(long clientIncrementId) {
    ContentValues values = new ContentValues();
    values.put(STATUS, 0);
    getWritableDatabase().update(TABLE, values, ID + " = ?",
        new String[]{String.valueOf(clientIncrementId)});
  }

  /**
   * Deletes by client increment id; ids that are not in the table are passed over.
   */
  public synchronized void delete(ClientLog.ReportEvent[] events) {
    for (ClientLog.ReportEvent event : events) {
      getWritableDatabase().delete(TABLE, ID + " = ?",
          new String[]{String.valueOf(event.clientIncrementId)});
    }
  }
}
