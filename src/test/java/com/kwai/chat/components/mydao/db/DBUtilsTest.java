/*
 * Checks the DBUtils SQL helpers against an in-memory SQLite database made by
 * SQLiteDatabase.create(null). Two helpers insert a room/uid/name row and read back the matching
 * names. The names come sorted and joined with ';', so a whole result is compared as one string.
 * The first test covers a composite primary key, IN and NOT IN placeholder clauses, LIKE escaping,
 * adding a column and renaming a table. The second covers a plain table and an FTS4 table built
 * from name/type pairs.
 */
package com.kwai.chat.components.mydao.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DBUtilsTest {

  /**
   * insertOrThrow makes a constraint violation surface as SQLiteConstraintException instead of a
   * -1 return, which the duplicate-key check relies on.
   */
  private static void insert(SQLiteDatabase db, String table, String room, String uid, String name) {
    ContentValues row = new ContentValues();
    row.put("room", room);
    row.put("uid", uid);
    row.put("name", name);
    db.insertOrThrow(table, null, row);
  }

  /**
   * Returns the names sorted by name, each followed by ';', e.g. "50%_off;Ann;". The result is an
   * empty string when no row matches.
   */
  private static String names(SQLiteDatabase db, String table, String where, String... args) {
    StringBuilder names = new StringBuilder();
    try (Cursor cursor = db.query(table, new String[] {"name"}, where, args, null, null, "name")) {
      while (cursor.moveToNext()) {
        names.append(cursor.getString(0)).append(';');
      }
    }
    return names.toString();
  }

  @Test
  public void aTableWithAKeyTakesRowsThatTheClausesQueryAndUpdateByParameter() {
    SQLiteDatabase db = SQLiteDatabase.create(null);
    // Columns come as alternating name and type entries; the second array names the key columns,
    // here the pair (room, uid).
    DBUtils.createTable(db, "member", new String[] {"room", "TEXT", "uid", "TEXT", "name", "TEXT"},
        new String[] {"room", "uid"});
    insert(db, "member", "r1", "u1", "Ann");
    insert(db, "member", "r1", "u2", "50%_off");
    insert(db, "member", "r2", "u3", "Bob");
    try {
      // Same (r1, u1) pair as the first row, so the composite key must reject it even though the
      // name differs.
      insert(db, "member", "r1", "u1", "Ann again");
      fail("the composite key let (r1, u1) in twice");
    } catch (SQLiteConstraintException expected) {
    }

    // The clause has two placeholders, bound to u1 and u2. Sorted by name, '5' comes before 'A',
    // giving "50%_off;Ann;".
    assertEquals("50%_off;Ann;", names(db, "member", DBUtils.getInClauseWithPlaceholders("uid", 2), "u1", "u2"));
    // NOT IN with the same two uids leaves only u3, Bob.
    assertEquals("Bob;", names(db, "member", DBUtils.getNotInClauseWithPlaceholders("uid", 2), "u1", "u2"));
    // a LIKE pattern made from escaped text matches % and _ literally
    assertEquals("50%_off;", names(db, "member", "name LIKE ? ESCAPE '/'", "%" + DBUtils.sqliteEscape("%_") + "%"));

    // adding a column that is there already is swallowed
    DBUtils.safeAddColumn(db, "member", "role", "INTEGER DEFAULT 0");
    DBUtils.safeAddColumn(db, "member", "role", "INTEGER DEFAULT 0");
    ContentValues role = new ContentValues();
    role.put("role", 1);
    // Only the row (r1, u2) matches both the room and the uid, so update reports one changed row.
    assertEquals(1, db.update("member", role, "room = ? AND" + DBUtils.getInClauseWithPlaceholders("uid", 1),
        new String[] {"r1", "u2"}));
    DBUtils.safeRenameTable(db, "member", "members");
    // The new column defaults to 0 for existing rows, so exactly the one updated row has role 1.
    // Reading it under the new name shows the rename kept the rows and the added column.
    assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM members WHERE role = ?", new String[] {"1"}));
    db.close();
  }

  @Test
  public void theIdTableAndTheFullTextTableAreMadeFromNameTypePairs() {
    SQLiteDatabase db = SQLiteDatabase.create(null);
    DBUtils.createTable(db, "note", new String[] {"body", "TEXT"});
    // the table is there already: no error reaches the caller
    DBUtils.safeCreateTable(db, "note", new String[] {"body", "TEXT"});
    ContentValues row = new ContentValues();
    row.put("body", "first");
    // insert returns the new row id; 1 is the first row id of an empty table.
    assertEquals(1L, db.insert("note", null, row));

    DBUtils.createVirtualTableUsingFTS4(db, "note_fts", new String[] {"body", "TEXT", "title", "TEXT"});
    ContentValues text = new ContentValues();
    text.put("body", "the meeting starts at nine");
    text.put("title", "plan");
    db.insertOrThrow("note_fts", null, text);
    // MATCH on the table name searches every column of the FTS4 table. Only the one row contains
    // "meeting", so the count is 1.
    assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM note_fts WHERE note_fts MATCH ?",
        new String[] {"meeting"}));
    db.close();
  }
}
