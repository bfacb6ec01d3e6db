/*
 * Static helpers that assemble SQLite statements by string concatenation and run them through
 * SQLiteDatabase.execSQL. The table-creation methods read their column array as flat name/type
 * pairs and let SQLException escape. The safe* methods wrap those methods or go through
 * safeExecuteSQL, catching SQLException and logging it with MyLog only when DaoLogLevelControl
 * enables error logs. Table and column names are inserted unquoted. sqliteEscape and the
 * placeholder builders prepare text and bound-argument lists for statements.
 */
package com.kwai.chat.components.mydao.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.kwai.chat.components.mydao.DaoLogLevelControl;
import com.kwai.chat.components.mylogger.MyLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class DBUtils {

    /**
     * Returns false without touching storage when context is null or the name is empty; otherwise
     * it returns the result of Context.deleteDatabase.
     */
    public static boolean deleteDatabase(Context context, String databaseName) {
        if (context != null && !TextUtils.isEmpty(databaseName)) {
            return context.deleteDatabase(databaseName);
        } else {
            return false;
        }
    }

    /**
     * cloumns must be non-null, because the loop reads its length. The pairs
     * {"title","TEXT","body","TEXT"} produce " CREATE VIRTUAL TABLE t USING FTS4 (title TEXT,body
     * TEXT);".
     */
    public static void createVirtualTableUsingFTS4(SQLiteDatabase db, String tableName, String[] cloumns) {
        StringBuilder sb;
        if (cloumns != null && cloumns.length > 0) {
            sb = new StringBuilder(cloumns.length * 20 + 60);
        } else {
            sb = new StringBuilder(128);
        }
        sb.append(" CREATE VIRTUAL TABLE ");
        sb.append(tableName);
        sb.append(" USING FTS4 ");
        sb.append("(");
        // Stepping by two up to length-1 reads name/type pairs; a trailing unpaired element is
        // ignored.
        for (int j = 0; j < cloumns.length - 1; j += 2) {
            if (j != 0) {
                sb.append(",");
            }
            sb.append(cloumns[j] + " " + cloumns[j + 1]);
        }
        sb.append(");");
        String sql = sb.toString();
        db.execSQL(sql);
    }

    /**
     * @param cloumns 格式为：columnName, columnType
     */
    public static void createTable(SQLiteDatabase db, String tableName, String[] cloumns) {
        // Always adds an _id INTEGER PRIMARY KEY column first; {"name","TEXT"} gives " CREATE
        // TABLE t(_id INTEGER PRIMARY KEY , name TEXT);".
        StringBuilder sb;
        if (cloumns != null && cloumns.length > 0) {
            sb = new StringBuilder(cloumns.length * 20 + 60);
        } else {
            sb = new StringBuilder(128);
        }
        sb.append(" CREATE TABLE ");
        sb.append(tableName);
        sb.append("(");
        sb.append("_id");
        sb.append(" INTEGER PRIMARY KEY ");
        // The separator is written only when at least one full pair follows, so an empty or
        // single-element array leaves just the _id column.
        if (cloumns.length > 1) {
            sb.append(", ");
        }
        for (int j = 0; j < cloumns.length - 1; j += 2) {
            if (j != 0) {
                sb.append(",");
            }
            sb.append(cloumns[j] + " " + cloumns[j + 1]);
        }
        sb.append(");");
        String sql = sb.toString();
        db.execSQL(sql);
    }

    /**
     * @param cloumns 格式为：columnName, columnType
     */
    public static void createTable(SQLiteDatabase db, String tableName, String[] cloumns, String[] primaryKeys) {
        // Declares _id as a plain INTEGER and adds a separate PRIMARY KEY clause; columns
        // {"a","TEXT"} with keys {"a"} give " CREATE TABLE t(_id INTEGER ,a TEXT, PRIMARY KEY
        // (a));".
        StringBuilder sb;
        if (cloumns != null && cloumns.length > 0) {
            sb = new StringBuilder(cloumns.length * 20 + 60);
        } else {
            sb = new StringBuilder(128);
        }
        sb.append(" CREATE TABLE ");
        sb.append(tableName);
        sb.append("(");
        sb.append("_id");
        sb.append(" INTEGER ");
        if (cloumns.length > 1) {
            sb.append(",");
        }
        for (int i = 0; i < cloumns.length - 1; i += 2) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(cloumns[i] + " " + cloumns[i + 1]);
        }
        sb.append(",").append(" PRIMARY KEY ").append("(");
        // A null key array falls back to _id as the only key column.
        if (primaryKeys != null) {
            for (int i = 0; i < primaryKeys.length; i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(primaryKeys[i]);
            }
        } else {
            sb.append("_id");
        }
        sb.append("));");
        String sql = sb.toString();
        db.execSQL(sql);
    }

    /**
     * Does nothing when db is null or sql is empty; only SQLException is caught, so other runtime
     * exceptions still propagate.
     */
    public static void safeExecuteSQL(SQLiteDatabase db, String sql) {
        if (db != null && !TextUtils.isEmpty(sql)) {
            try {
                db.execSQL(sql);
            } catch (SQLException e) {
                if (DaoLogLevelControl.enableErrorLog()) {
                    MyLog.e("safeExecuteSQL", e);
                }
            }
        }
    }

    /**
     * Delegates to the three-argument createTable and drops its SQLException after optional
     * logging, so the caller gets no signal that creation failed.
     */
    public static void safeCreateTable(SQLiteDatabase db, String tableName, String[] cloumns) {
        try {
            createTable(db, tableName, cloumns);
        } catch (SQLException e) {
            if (DaoLogLevelControl.enableErrorLog()) {
                MyLog.e("safeCreateTable", e);
            }
        }
    }

    /**
     * Same handling for the primary-key variant; exceptions other than SQLException, such as the
     * NullPointerException from a null cloumns array, still reach the caller.
     */
    public static void safeCreateTable(SQLiteDatabase db, String tableName, String[] cloumns, String[] primaryKeys) {
        try {
            createTable(db, tableName, cloumns, primaryKeys);
        } catch (SQLException e) {
            if (DaoLogLevelControl.enableErrorLog()) {
                MyLog.e("safeCreateTable", e);
            }
        }
    }

    /**
     * Issues " ALTER TABLE t ADD COLUMN c def" through safeExecuteSQL, so a statement SQLite
     * rejects, such as one adding a column name that already exists, is logged rather than thrown.
     */
    public static void safeAddColumn(SQLiteDatabase db, String tableName, String columnName, String columnDef) {
        StringBuilder sb = new StringBuilder(64);
        sb.append(" ALTER TABLE ")
          .append(tableName)
          .append(" ADD COLUMN ")
          .append(columnName)
          .append(" ")
          .append(columnDef);
        safeExecuteSQL(db, sb.toString());
    }

    /**
     * Builds " ALTER TABLE old RENAME TO new" and runs it through safeExecuteSQL with the same
     * logging-only failure handling.
     */
    public static void safeRenameTable(SQLiteDatabase db, String oldName, String newName) {
        StringBuilder sb = new StringBuilder(64);
        sb.append(" ALTER TABLE ")
          .append(oldName)
          .append(" RENAME TO ")
          .append(newName);
        safeExecuteSQL(db, sb.toString());
    }

    /**
     * 在需要转义的字符前面添加转义字符 /，单个 ' 则转义为 ''
     *
     * sqlite转义列表：/,',[,],%,&,_,(,)
     */
    public static String sqliteEscape(String input) {
        // Slashes are doubled first so that the slashes inserted before later characters are not
        // doubled again; for example "a_b'c" becomes "a/_b''c". Null input is returned as null.
        return input != null ? input.replace("/", "//").replace("'", "''").replace("[", "/[").replace("]", "/]")
                .replace("%", "/%").replace("&", "/&").replace("_", "/_").replace("(", "/(").replace(")", "/)")
                : input;
    }

    /**
     * 格式为：
     * ?,?,?,?,?,?
     */
    public static String getSqlPlaceholders(final int len) {
        // Builds len placeholders separated by commas; the capacity len*2-1 equals the exact
        // output length, so len 3 gives "?,?,?" of five characters. Zero or negative len yields an
        // empty string.
        if (len > 0) {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * 格式为：
     * " columnName IN ( ?,?,?,?,?,? )";
     */
    public static String getInClauseWithPlaceholders(String columnName, int len) {
        // For column "id" and len 2 the result is " id IN ( ?,? )"; an empty column name or a
        // non-positive len gives an empty string, not null.
        if (!TextUtils.isEmpty(columnName) && len > 0) {
            StringBuilder sb = new StringBuilder(len * 2 + 15 + columnName.length());
            sb.append(" ").append(columnName).append(" IN ( ").append(getSqlPlaceholders(len)).append(" )");
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * 格式为：
     * " columnName NOT IN ( ?,?,?,?,?,? )";
     */
    public static String getNotInClauseWithPlaceholders(String columnName, int len) {
        // Mirrors the IN variant: ("id", 3) yields " id NOT IN ( ?,?,? )", and bad input gives the
        // same empty string.
        if (!TextUtils.isEmpty(columnName) && len > 0) {
            StringBuilder sb = new StringBuilder(len * 2 + 20 + columnName.length());
            sb.append(" ").append(columnName).append(" NOT IN ( ").append(getSqlPlaceholders(len)).append(" )");
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Splits the values into one or more "column IN (...)" clauses and starts a new clause
     * whenever the pending value list grows past 4800 characters. Returns null for a null or empty
     * collection.
     */
    @Deprecated
    private static ArrayList<String> getWhereClauseUseINOperator(String column, Collection<?> c, boolean toQuote) {
        Iterator<?> it;
        ArrayList<String> tempCases = null;
        if (c != null && (it = c.iterator()).hasNext()) {
            tempCases = new ArrayList<>();
            final Object o = it.next();
            if (!it.hasNext()) {
                // A lone value goes straight into a single clause and the method returns early.
                StringBuilder sb = new StringBuilder(o.toString().length() + 10 + column.length());
                sb.append(column).append(" IN ('").append(o.toString()).append("')");
                tempCases.add(sb.toString());
                return tempCases;
            }
            StringBuilder sb;
            // Capacity is ten characters per value, capped at 4800 to match the flush threshold.
            if (c.size() > 0) {
                if (c.size() * 10 < 4800)
                    sb = new StringBuilder(c.size() * 10);
                else
                    sb = new StringBuilder(4800);
            } else {
                sb = new StringBuilder(32);
            }
            if (o != null)
                if (toQuote)
                    sb.append("'").append(o).append("'");
                else
                    sb.append(o);
            while (it.hasNext()) {

                // The length check runs before the next value is appended, so a chunk can exceed
                // 4800 characters by up to one value.
                if (sb.length() > 4800) {

                    if (sb.toString().endsWith(","))
                        sb.delete(sb.length() - 1, sb.length());

                    StringBuilder sb1 = new StringBuilder(sb.length() + 10 + column.length());
                    sb1.append(column).append(" IN (").append(sb.toString()).append(")");

                    // The finished chunk is stored and the buffer cleared, so the next value
                    // starts a new list without a leading comma.
                    tempCases.add(sb1.toString());
                    sb.setLength(0);
                }
                if (sb.length() > 0)
                    sb.append(",");
                final Object o1 = it.next();
                if (o1 != null)
                    if (toQuote)
                        sb.append("'").append(o1).append("'");
                    else
                        sb.append(o1);
            }
            // Flushes the remainder; for column "id", values [1,2] with toQuote give the single
            // clause "id IN ('1','2')".
            if (sb.length() > 0) {
                if (sb.toString().endsWith(","))
                    sb.delete(sb.length() - 1, sb.length());
                StringBuilder sb1 = new StringBuilder(sb.length() + 10 + column.length());
                sb1.append(column).append(" IN (").append(sb.toString()).append(")");
                tempCases.add(sb1.toString());
                sb.setLength(0);
            }
        }
        return tempCases;
    }

}
