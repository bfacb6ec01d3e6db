/*
 * Keeps per-log-file tag statistics in an in-memory LRU cache and persists them through a greenDAO
 * FileInfoDao into SQLite. Cache updates from addFileInfoCache, onBlockFull and refreshTagCache
 * are posted to one background HandlerThread, so they run one at a time in posting order. When a
 * block file fills, its cached summary is written as a row. ReporterManager later reads rows with
 * getLogs and removes them with deleteLogs. If the database cannot be opened, the DAO and handler
 * stay null, and each method then does nothing or returns an empty list.
 */
package com.kwai.reporter;

import android.content.Context;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.kwai.logger.utils.FileUtils;
import com.kwai.obiwan.db.dao.DaoMaster;
import com.kwai.obiwan.db.dao.DaoSession;
import com.kwai.obiwan.db.dao.FileInfoDao;
import com.kwai.obiwanio.MyLog;

import java.io.File;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.WhereCondition;

@SuppressWarnings("ThrowablePrintedToSystemOut")
public class ReporterStorage {
    private static final String REPORTER_STORAGE_NAME = "reporter.storage";

    private static final String GET_ALL_ERR = "obiwan get all failed: ";

    private static final String INSERT_DATA_FAILED = "obiwan insert data failed: ";

    private static final String OPEN_DB_FAILED = "obiwan open db failed: ";

    private static final String DELETE_LOGS_FAILED = "obiwan delete logs failed：";

    private static final int INSERT_SUC = 1;
    private static final int INSERT_FAIL = -1;

    private static final String DEL_ALL_ERR = "delete all err: ";

    private static final String DEL_BIG_BLOB_ERR = "obiwan delete big blob failed: ";

    /**
     * Summaries for at most 50 file names are kept; beyond that the least recently used entry is
     * evicted without being written.
     */
    private static final int MAX_INFO_CACHE = 50;

    private static final long SQLITE_MAX_LENGTH_BYTES = 1000000L;
    /**
     * SQL fragment that selects rows whose TagInfos column is longer than 1,000,000; Locale.US
     * keeps the number in ASCII digits.
     */
    private static final String LENGTH_LIMIT_CONDITION = String.format(
            Locale.US, "LENGTH(%s) > %d",
            FileInfoDao.Properties.TagInfos.columnName,
            SQLITE_MAX_LENGTH_BYTES
    );

    /**
     * Touched only on the handler thread, except for the size check in onBlockFull and the
     * snapshot in addCacheToDB.
     */
    private final LruCache<String, FileInfo> mInfoCache = new LruCache<>(MAX_INFO_CACHE);
    private final FileInfoDao mFileInfoDao;
    /**
     * Null when the database could not be opened or the thread did not start, in which case
     * runWork drops all work.
     */
    private Handler mHandler;

    /**
     * A failed first open is retried once. If the retry throws SQLiteException it is logged and
     * storage stays disabled; other exceptions from the retry propagate to the caller.
     */
    public ReporterStorage(Context c, String name) {
        ObiwanDBOpenHelper helper = new ObiwanDBOpenHelper(c, name);
        SQLiteDatabase sqLiteDatabase = null;
        try {
            sqLiteDatabase = helper.getWritableDatabase();
        } catch (Exception disk_io_error) {
            try {
                sqLiteDatabase = helper.getWritableDatabase();
            } catch (SQLiteException e) {
                Log.e(REPORTER_STORAGE_NAME, OPEN_DB_FAILED + e);
            }
        }

        DaoSession daoSession;
        FileInfoDao fileInfoDao = null;
        if (sqLiteDatabase != null) {
            daoSession = new DaoMaster(sqLiteDatabase).newSession();
            fileInfoDao = daoSession.getFileInfoDao();
            HandlerThread reporterStorageThread = new HandlerThread(REPORTER_STORAGE_NAME, Process.THREAD_PRIORITY_BACKGROUND);
            reporterStorageThread.start();
            // The handler is created only if the thread is running, so that its looper exists.
            if (reporterStorageThread.isAlive()) {
                mHandler = new Handler(reporterStorageThread.getLooper());
            }
        }
        mFileInfoDao = fileInfoDao;
    }

    /**
     * Caches the summary under its file name, replacing any entry for that name. A null summary or
     * an empty name is dropped on the worker thread.
     */
    public void addFileInfoCache(final FileInfo fileInfo) {
        runWork(() -> {
            if (fileInfo == null) {
                return;
            }
            String parentName = fileInfo.getFileName();

            if (TextUtils.isEmpty(parentName)) {
                return;
            }

            mInfoCache.put(parentName, fileInfo);
        });
    }

    /**
     * The file length is read on the caller thread before posting, so it reflects the moment the
     * block filled. The empty-cache check avoids posting when nothing could match.
     */
    public void onBlockFull(File file) {
        if (file == null || mInfoCache == null || mInfoCache.size() == 0) {
            return;
        }
        String parentName = FileUtils.getParentName(file);
        long fileLength = file.length();
        runWork(() -> {
            FileInfo fileInfo = mInfoCache.get(parentName);
            if (fileInfo == null) {
                return;
            }
            fileInfo.setFileLength(fileLength).setTime(SystemClock.elapsedRealtime());
            // The entry is kept only when the insert failed, which leaves it for a later
            // addCacheToDB. A successful insert and the not-sampled path both drop it.
            if (addFileInfo(fileInfo) != INSERT_FAIL) {
                mInfoCache.remove(parentName);
            }
        });
    }

    /**
     * Merges one log line into the cache entry for fileName, creating an empty entry if none
     * exists. A matching tag gets its count raised by one, its level replaced with the latest, and
     * its length increased by the content length. For example, two lines under one tag with 5 and
     * 7 characters give count 2 and length 12. A tag not yet present is appended with count 1.
     */
    public void refreshTagCache(final String fileName, final String tag, final int level, final String content) {
        runWork(() -> {
            FileInfo fileInfo = getNewFileInfoCache(fileName);
            if (fileInfo == null) {
                return;
            }
            List<TagInfo> tagInfoList = fileInfo.getTagInfos();
            if (tagInfoList == null) {
                tagInfoList = new LinkedList<>();
                fileInfo.setTagInfos(tagInfoList);
            }
            boolean hasNewTag = false;
            try {
                for (TagInfo tagInfo : tagInfoList) {
                    if (tagInfo != null && tag.equals(tagInfo.tag)) {
                        hasNewTag = true;
                        tagInfo.count++;
                        tagInfo.level = level;
                        tagInfo.length += TextUtils.isEmpty(content) ? 0 : content.length();
                    }
                }

                if (!hasNewTag) {
                    addNewTag(tagInfoList, level, content, tag);
                }
            } catch (ConcurrentModificationException e) {
                MyLog.e("refreshTagCache fileName = " + fileName + " " + e.getMessage());
            } catch (NullPointerException e) {
                MyLog.e("refreshTagCache fileName = " + fileName + " " + e.getMessage());
            }
        });
    }

    /**
     * On a blob-too-big read error, oversized rows are deleted so that later reads can succeed,
     * but this call still returns an empty list.
     */
    public List<FileInfo> getAll() {
        if (isDBInvalid()) {
            return Collections.emptyList();
        }
        try {
            return mFileInfoDao.loadAll();
        } catch (Exception e) {
            MyLog.e(GET_ALL_ERR + e);
            if (e instanceof SQLiteBlobTooBigException) {
                deleteBlobTooBig();
            }
            return Collections.emptyList();
        }
    }

    /**
     * Same recovery as getAll, reading at most limit rows.
     */
    public List<FileInfo> getLogs(int limit) {
        if (isDBInvalid()) {
            return Collections.emptyList();
        }
        try {
            return mFileInfoDao.queryBuilder().limit(limit).list();
        } catch (Exception e) {
            MyLog.e(GET_ALL_ERR + e);
            if (e instanceof SQLiteBlobTooBigException) {
                deleteBlobTooBig();
            }
            return Collections.emptyList();
        }
    }

    /**
     * Writes a snapshot of every cached summary in one insert-or-replace transaction and leaves
     * the cache itself intact.
     */
    public void addCacheToDB() {
        if (isDBInvalid()) {
            return;
        }
        try {
            mFileInfoDao.insertOrReplaceInTx(mInfoCache.snapshot().values());
        } catch (Exception e) {
            MyLog.e(INSERT_DATA_FAILED + e);
        }
    }

    public void deleteLogs(List<FileInfo> infos) {
        if (isDBInvalid()) {
            return;
        }

        if (infos == null || infos.isEmpty()) {
            return;
        }

        try {
            mFileInfoDao.deleteInTx(infos);
        } catch (Exception e) {
            MyLog.e(DELETE_LOGS_FAILED + e);
        }
    }

    public void deleteAll() {
        if (isDBInvalid()) {
            return;
        }
        try {
            mFileInfoDao.deleteAll();
        } catch (Exception e) {
            MyLog.e(DEL_ALL_ERR + e);
        }
    }

    /**
     * Creates and caches an empty summary the first time a file name is seen, and returns null for
     * an empty name.
     */
    private FileInfo getNewFileInfoCache(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        if (mInfoCache.get(fileName) == null) {
            mInfoCache.put(fileName, new FileInfo());
        }
        return mInfoCache.get(fileName);
    }

    private void addNewTag(List<TagInfo> tagInfoList, int level, String content, String tag) {
        TagInfo tagInfo = new TagInfo();
        tagInfo.tag = tag;
        tagInfo.level = level;
        tagInfo.count = 1;
        tagInfo.length = TextUtils.isEmpty(content) ? 0 : content.length();
        tagInfoList.add(tagInfo);
    }

    /**
     * Returns the row id on success, INSERT_SUC when the write is skipped or hits
     * OutOfMemoryError, and INSERT_FAIL otherwise. Under the 10% sample, roughly nine calls in ten
     * skip the write. OutOfMemoryError counts as success so that the caller drops the entry.
     */
    private long addFileInfo(FileInfo fileInfo) {
        // when not sampled, report success so the cache entry is dropped
        if (!ReporterManager.get().isLogcatFileInfoSampleAble()) {
            return INSERT_SUC;
        }
        if (isDBInvalid()) {
            return INSERT_FAIL;
        }

        try {
            return mFileInfoDao.insertOrReplace(fileInfo);
        } catch (Throwable e) {
            MyLog.e(INSERT_DATA_FAILED + e);
            if (e instanceof OutOfMemoryError) {
                return INSERT_SUC;
            }
        }

        return INSERT_FAIL;
    }

    /**
     * Work posted here runs in order on the single storage thread; with no handler, it is silently
     * dropped.
     */
    private void runWork(Runnable task) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.post(task);
        }
    }

    private boolean isDBInvalid() {
        return mFileInfoDao == null;
    }

    /**
     * Removes rows whose tag column exceeds the length limit in one delete statement, without
     * detaching cached entities from the DAO.
     */
    private void deleteBlobTooBig() {
        if (isDBInvalid()) {
            return;
        }
        try {
            mFileInfoDao.queryBuilder().where(
                    new WhereCondition.StringCondition(LENGTH_LIMIT_CONDITION)
            ).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            MyLog.e(DEL_BIG_BLOB_ERR + e);
        }
    }
}
