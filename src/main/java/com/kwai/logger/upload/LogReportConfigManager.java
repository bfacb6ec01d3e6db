/*
 * Keeps the log directories waiting for upload, this process's own directory, zip file locations,
 * a per-process uploading flag and a size limit. It also trims stored logs once they outgrow that
 * limit. Directories join mLogDirs through appendLogFileDir, getAllLogFileDirs merges in the set
 * held in shared preferences, and saveLogFileDir writes the merged set back. On the main process
 * only, doTrimWork asks isNeedTrimFile whether everything under those directories reaches the
 * limit. If it does, trimLogFile keeps entries in sorted order up to the limit, deletes the rest
 * and passes the boundary entry to trimInDirectory.
 */
package com.kwai.logger.upload;

import android.content.Context;

import com.kwai.logger.KwaiLog;
import com.kwai.logger.utils.FileUtils;
import com.kwai.logger.utils.SharedPreferencesUtil;
import com.kwai.logger.utils.SysUtils;
import com.kwai.obiwanio.MMAPFileFilter;
import com.kwai.obiwanio.MyLog;

import io.reactivex.Observable;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LogReportConfigManager {
    // logger.zip -> dataDir
    private static final String ZIP_LOG_FILENAME = "logger.zip";
    // custom.zip -> tempDir
    private static final String ZIP_CUSTOM_FILENAME = "custom.zip";
    private static LogReportConfigManager sInstance = new LogReportConfigManager();

    // 1M
    private static final int UPLOAD_SPEED_NO_LIMIT_BY_FILE_SIZE = 1048576;
    // 保存待上传的日志目录，可以跨进程
    private Set<String> mLogDirs;
    // 保存当前进程日志目录
    private String mCrurrentDir;

    // 不能跨进程
    private volatile boolean isUploadingLog;
    // 默认100MB
    private long uploadFileSizeLimit = 100 * 1024 * 1024;

    private LogReportConfigManager() {
    }

    /**
     * 获取实例
     */
    public static LogReportConfigManager getInstance() {
        return sInstance;
    }

    /**
     * 设置日志裁剪，最大文件限制，超过 totalSize 会删除最早创建的日志
     */
    public void setUploadFileSizeLimit(long totalSize) {
        // The new limit applies to the next isNeedTrimFile and trimLogFile runs; it is not
        // persisted, so each process starts from the 100MB default.
        uploadFileSizeLimit = totalSize;
    }

    /**
     * HOST_APP 主目录的 logger.zip
     */
    public File getZipLogFile() {
        File zipDir = FileUtils.getDataDir(KwaiLog.getContext());
        File zipLogFile = new File(zipDir, ZIP_LOG_FILENAME);
        return zipLogFile;
    }

    public String getCrurrentDir() {
        return mCrurrentDir;
    }

    /**
     * Changes only the in-memory set; shared preferences are untouched until saveLogFileDir runs.
     */
    public void appendLogFileDir(Context context, String filePath) {
        mCrurrentDir = filePath;
        if (mLogDirs == null) {
            mLogDirs = new HashSet<>();
        }
        mLogDirs.add(mCrurrentDir);
    }

    public void saveLogFileDir(Context context) {
        // Persisted directories are merged in first, so the save writes the union and keeps
        // directories stored by other processes.
        getAllLogFileDirs(context);
        SharedPreferencesUtil.saveStringSet(context, KEY_LOG_ROOT_DIRS, mLogDirs);
    }

    public Set<String> getAllLogFileDirs(Context context) {
        if (mLogDirs == null) {
            mLogDirs = new HashSet<>();
        }
        // The live mLogDirs set is returned, not a copy; within this class entries are only ever
        // added to it.
        Set<String> logDirs = SharedPreferencesUtil.getStringSet(context, KEY_LOG_ROOT_DIRS, new HashSet<>());
        mLogDirs.addAll(logDirs);
        return mLogDirs;
    }

    /**
     * 应该每次都新建，防止zip被损坏
     *
     * @return the target file object
     */
    public File getZipCustomFile() {
        File zipDir = FileUtils.getTempZipDir(KwaiLog.getContext());
        File zipLogFile = new File(zipDir, ZIP_CUSTOM_FILENAME);
        return zipLogFile;
    }

    /**
     * 应该每次都新建，防止zip被损坏
     *
     * @param taskId taskId
     * @return the target file object
     */
    public File getZipCustomFile(String taskId) {
        File zipDir = FileUtils.getTempZipDir(KwaiLog.getContext());
        // For taskId "abc" this gives abc_custom.zip in the temp zip directory; only the path is
        // built, no file is created.
        File zipLogFile = new File(zipDir, taskId + "_custom.zip");
        return zipLogFile;
    }

    /**
     * upload file change to normal speed
     *
     * @return upload speed bytes /s
     */
    public int getUploadSpeedNoLimitByFileSize() {
        return UPLOAD_SPEED_NO_LIMIT_BY_FILE_SIZE;
    }

    public boolean isUploadingLog() {
        return isUploadingLog;
    }

    public void setUploadingLog(boolean isUploadingLog) {
        this.isUploadingLog = isUploadingLog;
    }

    public void doTrimWork() {
        if (!SysUtils.isMainProcess(KwaiLog.getContext())) {
            return;
        }
        // The size check comes first, so the sorting and deletions in trimLogFile happen only once
        // the limit is reached.
        if (isNeedTrimFile()) {
            trimLogFile();
        }
    }

    public void doZipWork(File zipLogFile) {
        if (!SysUtils.isMainProcess(KwaiLog.getContext())) {
            return;
        }
        FileUtils.zipFile(zipLogFile);
    }


    private boolean isNeedTrimFile() {
        Set<String> logDirs = getAllLogFileDirs(KwaiLog.getContext());
        if (logDirs == null) {
            return false;
        }

        List<File> files = Observable.fromIterable(logDirs).map(s -> new File(s)).toList().blockingGet();
        if (files == null || files.isEmpty()) {
            return false;
        }

        long totalSize = 0;
        for (File file : files) {
            if (!file.canRead()) {
                continue;
            }
            // The limit is tested before each addition so the scan stops early; e.g. with a 100MB
            // limit and children of 60MB and 50MB, the total becomes 110MB and the final check
            // returns true.
            if (totalSize >= uploadFileSizeLimit) {
                return true;
            }

            final File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                continue;
            }
            for (int i = 0; i < childFiles.length; i++) {
                if (totalSize >= uploadFileSizeLimit) {
                    return true;
                }
                if (childFiles[i] == null) {
                    continue;
                }
                totalSize += FileUtils.getDirSize(childFiles[i]);
            }
        }
        return totalSize >= uploadFileSizeLimit;
    }


    private void trimLogFile() {
        Set<String> logDirs = getAllLogFileDirs(KwaiLog.getContext());
        if (logDirs == null) {
            return;
        }

        List<File> files = Observable.fromIterable(logDirs).map(s -> new File(s)).toList().blockingGet();
        if (files == null || files.isEmpty()) {
            return;
        }

        try {
            // Root directories are ordered newest first by fileComparator, so older directories
            // are the first to be deleted; if the sort throws, the whole trim is abandoned.
            Collections.sort(files, fileComparator);
        } catch (Exception e) {
            MyLog.e(e);
            return;
        }

        long totalSize = 0;
        for (File file : files) {
            if (file == null || !file.canRead()) {
                continue;
            }
            // Once newer directories have used up the limit, each later directory is deleted
            // whole.
            if (totalSize >= uploadFileSizeLimit) {
                FileUtils.deleteFile(file);
                continue;
            }

            final File[] childFiles = file.listFiles(new MMAPFileFilter());
            if (childFiles == null || childFiles.length == 0) {
                continue;
            }
            try {
                // Arrays.asList is backed by childFiles, so sorting the list also reorders the
                // array used below.
                FileUtils.sortDirectoryByDesc(Arrays.asList(childFiles));
            } catch (Exception e) {
                MyLog.e(e);
                continue;
            }
            // Children are counted in sorted order until one would push the total past the limit;
            // e.g. limit 100MB, total 70MB, children of 20MB, 15MB and 10MB: 90MB is kept, 105MB
            // exceeds, so limitPos is 1.
            int limitPos = -1;
            for (int i = 0; i < childFiles.length; i++) {
                // the entry that would exceed the limit is not counted
                long newSize = FileUtils.getDirSize(childFiles[i]) + totalSize;
                if (newSize > uploadFileSizeLimit) {
                    limitPos = i;
                    break;
                }
                totalSize = newSize;
            }
            if (limitPos != -1) {
                // Entries after the boundary are deleted outright, and the boundary entry is
                // trimmed with a total that excludes it; in the example index 2 is deleted and
                // trimInDirectory receives 90MB.
                for (int i = limitPos + 1; i < childFiles.length; i++) {
                    FileUtils.deleteFile(childFiles[i]);
                }
                trimInDirectory(totalSize, childFiles[limitPos]);
            }
        }
    }

    private void trimInDirectory(long currentSize, File file) {
        if (file == null) {
            return;
        }

        if (!file.exists()) {
            return;
        }

        // A boundary entry that is a plain file cannot be split, so it is deleted whole.
        if (file.isFile()) {
            FileUtils.deleteFile(file);
            return;
        }
        final File[] childFiles = file.listFiles(new MMAPFileFilter());
        if (childFiles == null || childFiles.length == 0) {
            return;
        }
        try {
            FileUtils.sortDirectoryByDesc(Arrays.asList(childFiles));
        } catch (Exception e) {
            MyLog.e(e);
            return;
        }
        int limitPos = -1;
        for (int i = 0; i < childFiles.length; i++) {
            if (childFiles[i] == null) {
                continue;
            }
            // Here the child that reaches the limit is deleted along with all children after it;
            // e.g. currentSize 90MB with children of 5MB and 8MB gives 95MB and then 103MB, so
            // limitPos is 1 and only the first child stays.
            currentSize += FileUtils.getDirSize(childFiles[i]);
            if (currentSize >= uploadFileSizeLimit) {
                limitPos = i;
                break;
            }
        }
        if (limitPos == -1) {
            return;
        }
        for (int i = limitPos; i < childFiles.length; i++) {
            FileUtils.deleteFile(childFiles[i]);
        }
    }

    /**
     * Sorts by lastModified in descending order when both times are positive. A file whose time is
     * zero or less, as File.lastModified reports when it cannot read one, sorts ahead of a file
     * with a positive time.
     */
    final Comparator<File> fileComparator = (file1, file2) -> {
        final long time2 = file2.lastModified();
        final long time1 = file1.lastModified();

        if (time2 > 0 && time1 > 0) {
            return Long.compare(time2, time1);
        } else if (time2 <= 0) {
            return 1;
        } else {
            return -1;
        }
    };

    public static final String KEY_FAILED_EXTRA_INFO = "KEY_FAILED_UPLOAD_INFO";
    public static final String KEY_LOG_ROOT_DIRS = "KEY_LOG_ROOT_DIRS";
    public static final String KEY_NEED_UPLOAD_LOG = "KEY_NEED_UPLOAD_LOG";
}
