/*
 * Builds a table schema with the TableProperty builder: columns, a column check, a table unique
 * constraint and an index. It runs the generated create, index and drop SQL on an in-memory SQLite
 * database, showing the constraints hold. The second test marks a table as FTS4 and reads a row
 * back through getFullProjection and getColumnIndex, so projection order and cursor positions must
 * agree.
 */
package com.kwai.chat.components.mydao.property;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.mydao.constraint.ColumnCheckConstraint;
import com.kwai.chat.components.mydao.constraint.TableUniqueConstraint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TablePropertyTest {

  @Test
  public void theGeneratedSchemaCreatesAWorkingTableWithItsConstraintsAndIndex() {
    // A table-level UNIQUE on uid, which the second insert of u1 below must violate.
    TableUniqueConstraint unique = new TableUniqueConstraint();
    unique.addUniqueColumnName("uid");
    // The index gets a fixed name so its presence can be looked up in sqlite_master afterwards.
    IndexProperty index = new IndexProperty("idx_msg_time", false).addIndexColumnName("time");
    TableProperty table = new TableProperty("msg")
        .addColumnProperty("uid", "TEXT")
        .addColumnProperty(new ColumnProperty("time", "INTEGER").addColumnConstraint(new ColumnCheckConstraint("time >= 0")))
        .addColumnProperty("_id", "INTEGER")
        .addTableConstraint(unique)
        .addIndexProperty(index);
    // the default primary key comes first and "_id" can't be added again
    assertArrayEquals(new String[] {"_id", "uid", "time"}, table.getFullProjection());
    // getColumnIndex follows the projection positions: _id 0, uid 1, time 2.
    assertEquals(2, table.getColumnIndex("time"));

    SQLiteDatabase db = SQLiteDatabase.create(null);
    db.execSQL(table.getCreateTableSql());
    // The index SQL runs after the table exists, since it refers to the table's time column.
    db.execSQL(table.getCreateIndexSql(index));

    ContentValues row = new ContentValues();
    row.put("uid", "u1");
    row.put("time", 5);
    db.insertOrThrow("msg", null, row);
    try {
      // The same row again repeats uid u1, so the unique constraint throws.
      db.insertOrThrow("msg", null, row);
      fail("the unique constraint let a second u1 in");
    } catch (SQLiteConstraintException expected) {
    }
    ContentValues negative = new ContentValues();
    negative.put("uid", "u2");
    // uid u2 is new, so only the check time >= 0 can reject a time of -1.
    negative.put("time", -1);
    try {
      db.insertOrThrow("msg", null, negative);
      fail("the check constraint let a negative time in");
    } catch (SQLiteConstraintException expected) {
    }
    // sqlite_master lists indexes by name; one row means getCreateIndexSql really created it.
    try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'index' AND name = ?",
        new String[] {"idx_msg_time"})) {
      assertEquals(1, cursor.getCount());
    }
    db.execSQL(table.getDropTableSql());
    db.close();
  }

  @Test
  public void aFullTextTableIsQueriedWithItsFullProjection() {
    TableProperty table = new TableProperty("note_fts").addColumnProperty("body", "TEXT");
    // Set before getCreateTableSql, so the generated statement makes an FTS4 virtual table.
    table.setVirtualTableUsingFts4(true);
    SQLiteDatabase db = SQLiteDatabase.create(null);
    db.execSQL(table.getCreateTableSql());
    ContentValues row = new ContentValues();
    row.put("body", "the meeting starts at nine");
    long id = db.insertOrThrow("note_fts", null, row);

    // The full projection is used as the column list, so the cursor's columns sit at the positions
    // getColumnIndex reports. The _id read there equals the id insertOrThrow returned.
    try (Cursor cursor = db.query("note_fts", table.getFullProjection(), null, null, null, null, null)) {
      cursor.moveToFirst();
      assertEquals(id, cursor.getLong(table.getColumnIndex("_id")));
      assertEquals("the meeting starts at nine", cursor.getString(table.getColumnIndex("body")));
    }
    db.close();
  }
}
