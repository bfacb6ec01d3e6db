/*
 * Maps FileInfo objects to the FILE_INFO table for greenDAO. The table has five columns: a text ID
 * as primary key, file name, length, time, and the tag list stored as text through TagInfoConvert.
 * Writes go through bindValues and reads go through readKey and the two readEntity forms, all in
 * the same column order. The Properties ordinals, the CREATE TABLE order and the cursor offsets
 * must therefore stay in step. The key is the caller's id string rather than the SQLite row id, so
 * inserts never assign a key.
 */
package com.kwai.obiwan.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.kwai.reporter.FileInfo;
import com.kwai.reporter.TagInfo;
import com.kwai.reporter.TagInfoConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FILE_INFO".
*/
public class FileInfoDao extends AbstractDao<FileInfo, String> {

    public static final String TABLENAME = "FILE_INFO";

    /**
     * Properties of entity FileInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in a row: readers use offset plus ordinal, and
         * binders use ordinal plus one because statement parameters start at 1.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileLength = new Property(2, Long.class, "fileLength", false, "FILE_LENGTH");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
        public final static Property TagInfos = new Property(4, String.class, "tagInfos", false, "TAG_INFOS");
    }

    /**
     * Turns the tag list into one string for TAG_INFOS and back again; each DAO instance holds its
     * own converter.
     */
    private final TagInfoConvert tagInfosConverter = new TagInfoConvert();

    /**
     * Builds a DAO with no owning session; DaoSession uses the two-argument constructor.
     */
    public FileInfoDao(DaoConfig config) {
        super(config);
    }
    
    public FileInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists, so repeating
        // it is harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_INFO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"FILE_NAME\" TEXT," + // 1: fileName
                "\"FILE_LENGTH\" INTEGER," + // 2: fileLength
                "\"TIME\" INTEGER," + // 3: time
                "\"TAG_INFOS\" TEXT);"); // 4: tagInfos
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileInfo entity) {
        // Clearing first matters because the statement is reused. A null field is simply not
        // bound, and only the cleared state makes it store NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
 
        Long fileLength = entity.getFileLength();
        if (fileLength != null) {
            stmt.bindLong(3, fileLength);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
 
        // A null list leaves TAG_INFOS as NULL; an empty list is still converted and stored.
        List<TagInfo> tagInfos = entity.getTagInfos();
        if (tagInfos != null) {
            stmt.bindString(5, tagInfosConverter.convertToDatabaseValue(tagInfos));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the two
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
 
        Long fileLength = entity.getFileLength();
        if (fileLength != null) {
            stmt.bindLong(3, fileLength);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }
 
        List<TagInfo> tagInfos = entity.getTagInfos();
        if (tagInfos != null) {
            stmt.bindString(5, tagInfosConverter.convertToDatabaseValue(tagInfos));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the ID column. The offset is where this entity's columns begin in the cursor,
        // which is non-zero when they follow other columns in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FileInfo readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL first so absent values come back as null, not defaults;
        // for example a NULL FILE_LENGTH yields a null Long rather than 0L.
        FileInfo entity = new FileInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // fileLength
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // time
            cursor.isNull(offset + 4) ? null : tagInfosConverter.convertToEntityProperty(cursor.getString(offset + 4)) // tagInfos
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FileInfo entity, int offset) {
        // Refills an existing entity in place, using the same column order and null handling as
        // the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileLength(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTagInfos(cursor.isNull(offset + 4) ? null : tagInfosConverter.convertToEntityProperty(cursor.getString(offset + 4)));
     }
    
    @Override
    protected final String updateKeyAfterInsert(FileInfo entity, long rowId) {
        // The row id is ignored and the entity's id string is returned as it is, since that
        // string, not the row id, is the primary key.
        return entity.getId();
    }
    
    @Override
    public String getKey(FileInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileInfo entity) {
        // An entity with a null id has no key to be stored or looked up under.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
