/*
 * Extends the logger configuration with the on-disk layout for log files: one folder per day under
 * the root folder, each holding numbered blocks such as 1, 2, 3 followed by the file extension.
 * getCurFileWithZip returns the block to write now and rolls to the next number once the current
 * block reaches the block size. Each new block is registered with the reporter storage, and
 * finished blocks go to LogReportConfigManager to be zipped and trimmed. The current block, the
 * folder last listed and its sorted block list are cached in fields between calls. The two clean
 * methods delete whole day folders, either by keep period or by a set of retained day offsets.
 */
package com.kwai.obiwanio;

import android.os.SystemClock;

import com.kwai.logger.upload.LogReportConfigManager;
import com.kwai.logger.utils.FileUtils;
import com.kwai.logger.utils.Optional;
import com.kwai.reporter.FileInfo;
import com.kwai.reporter.ReporterManager;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class FileTracerConfig extends MyLogConfig {
    /**
     * Selects day folders for both clean methods.
     */
    private static final FileFilter DEF_TRACE_FOLDER_FILTER = new LogDirectoryFilter();

    /**
     * The block being written to; null until the first lookup, or after it vanished or became
     * unwritable.
     */
    private volatile File mCurFile;


    /**
     * One formatter per thread, since SimpleDateFormat keeps mutable state and must not be shared
     * across threads.
     */
    private static final ThreadLocal<SimpleDateFormat> FOLDER_FORMAT = new ThreadLocal<>();
    private File mCurrentFolder;
    private List<File> mCurrentBlocks;

    /**
     * Orders blocks by their number, not their name, so block 10 sorts after block 2 even though
     * "10" precedes "2" as text.
     */
    private Comparator<? super File> mBlockComparetor = new Comparator<File>() {
        @Override
        public int compare(File lhs, File rhs) {
            return FileUtils.getBlockCountFromFile(lhs) - FileUtils.getBlockCountFromFile(rhs);
        }
    };


    public FileTracerConfig(File rootFolder, String filePrefix) {
        super(rootFolder, filePrefix);
    }

    public FileTracerConfig() {
        super();
    }

    /**
     * Copies the listed settings from another config; anything not listed keeps the no-argument
     * defaults.
     */
    public FileTracerConfig(MyLogConfig config) {
        this.setRootFolder(config.getLogFileRootFolder());
        this.setMaxFileBlockCount(config.getMaxFileBlockCount());
        this.setFileBlockSize(config.getFileBlockSize());
        this.setFlushInterval(config.getFlushInterval());
        this.setThreadName(config.getThreadName());
        this.setThreadPriority(config.getThreadPriority());
        this.setFileExt(config.getFileExt());
        this.setPreTag(config.getPreTag());
        this.setKeepPeriod(config.getKeepPeriod());
        this.setEnableFileTracer(config.enableFileTracer());
        this.setEnableLogcatTracer(config.enableLogcatTracer());
        this.setEnableCompress(config.enableCompress());
        this.setEnableEncrypt(config.enableEncrypt());
        this.setEnableCompressPerFile(config.enableCompressPerFile());
    }

    public FileTracerConfig(File folder) {
        this.setRootFolder(folder);
    }

    public File getCurFileWithZip() {
        // Resolves today's folder from the wall clock, creating it if needed, then picks the
        // current block in it or rolls to a new one.
        return ensureBlockCountNew(getWorkFolder(System.currentTimeMillis()));
    }

    public File getWorkFolder(long millisecond) {
        File ret = getWorkFolderPath(millisecond);
        if (!ret.exists()) {
            ret.mkdirs();
        }
        return ret;
    }

    public boolean isWorkFolderExists(long millisecond){
        // Only checks; unlike getWorkFolder it never creates the folder.
        return getWorkFolderPath(millisecond).exists();
    }

    private File getWorkFolderPath(long millisecond) {
        return new File(getLogFileRootFolder(), FileUtils.getFolderNameFromTime(millisecond));
    }

    public static SimpleDateFormat getFormatter() {
        SimpleDateFormat formatter = FOLDER_FORMAT.get();
        if (formatter == null) {
            formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            FOLDER_FORMAT.set(formatter);
        }
        return formatter;
    }

    private File ensureBlockCountNew(File targetFolder) {
        if (mCurFile != null) {
            // The cached block is reused only while it sits in the target folder; a different
            // folder means the day has changed.
            if (mCurFile.getParentFile() != null && mCurFile.getParentFile().equals(targetFolder)) {
                // A deleted or read-only block is dropped along with the cached listing, which
                // forces the rescan below.
                if (!mCurFile.exists() || !mCurFile.canWrite()) {
                    mCurFile = null;
                    mCurrentBlocks = null;
                } else {
                    // Reaching the block size exactly already counts as full.
                    if (mCurFile.length() >= getFileBlockSize()) {
                        processOldFile(targetFolder);
                    }
                    return mCurFile;
                }
            } else {
                // The previous day's block is finished, so it is zipped and the logs trimmed
                // before a block is chosen in the new folder.
                LogReportConfigManager.getInstance().doZipWork(mCurFile);
                LogReportConfigManager.getInstance().doTrimWork();
            }

        }

        List<File> files = getAllBlocksInFolder(targetFolder);
        int maxBlockIndex = files.size();

        if (maxBlockIndex == 0) {
            // An empty folder starts at block 1. Only the File object is made here, not the file,
            // and managerFile(null) registers it without zipping anything.
            mCurFile = new File(targetFolder, 1 + getFileExt());
            managerFile(null);

            return mCurFile;
        }

        // The list is sorted by number, so the last entry is the highest block.
        mCurFile = files.get(maxBlockIndex - 1);

        if (mCurFile.length() >= getFileBlockSize()) {
            processOldFile(targetFolder);
        }
        return mCurFile;
    }


    private void processOldFile(File targetFolder) {
        File oldFile = mCurFile;
        // Left-to-right evaluation adds the numbers before appending the extension: block 3 gives
        // 3 + 1 = 4, then "4" plus the extension, not "31".
        mCurFile = new File(targetFolder,
                FileUtils.getBlockCountFromFile(oldFile) + 1 + getFileExt());

        // The storage is told the old block is full before the new block is registered and the old
        // one zipped.
        ReporterManager.get().getStorage().onBlockFull(oldFile);
        managerFile(oldFile);
    }

    private void managerFile(File oldFile) {
        // Each new block gets a cache record keyed by its absolute path, named after its day
        // folder, stamped with the time since boot and given an empty tag list.
        ReporterManager.get().getStorage().addFileInfoCache(new FileInfo().setId(mCurFile.getAbsolutePath())
                .setFileName(FileUtils.getParentName(mCurFile)).setStartTime(SystemClock.elapsedRealtime()).setTagInfos(new LinkedList<>()));

        if (oldFile != null) {
            LogReportConfigManager.getInstance().doZipWork(oldFile);
            LogReportConfigManager.getInstance().doTrimWork();
        }
    }


    public List<File> getAllBlocksInFolder(File folder) {
        // The folder is rescanned only when it changes or the cached list was cleared; otherwise
        // the same list object is returned, shared with callers.
        if (mCurrentFolder == null || !mCurrentFolder.equals(folder) || mCurrentBlocks == null) {
            mCurrentFolder = folder;
            mCurrentBlocks = new ArrayList<>(Arrays.asList(Optional.of(folder.listFiles(new LogFileFilter(this))).or(new File[0])));

            sortBlocksByIndex(mCurrentBlocks);
        }

        return mCurrentBlocks;
    }

    /**
     * clean files by retention days,eg:[1,4]
     *
     * @param days retention days
     */
    public void cleanAllNonRetentionDays(int[] days) {
        // A null or empty retention list deletes nothing, rather than everything.
        if (days == null || days.length == 0) {
            return;
        }
        final File rootFolder = getLogFileRootFolder();
        if (rootFolder == null) {
            return;
        }
        File[] folders = rootFolder.listFiles(DEF_TRACE_FOLDER_FILTER);
        if (folders == null) {
            return;
        }
        String nowFolderName = FileUtils.getFolderNameFromTime(System.currentTimeMillis());
        // Any exception ends the pass quietly, leaving the folders not yet visited in place.
        try {
            long nowFolderTime = FileUtils.getTimeFromFolder(nowFolderName);
            for (File folder : folders) {
                long curFolderTime = FileUtils.getTimeFromFolder(folder);
                // Today's folder is always kept. With days {1, 4}, a folder one day old gives
                // interval 1 and stays, while one two days old gives 2 and is deleted.
                if (curFolderTime != nowFolderTime) {
                    // whole days between today's folder and this one
                    int interval = (int) ((nowFolderTime - curFolderTime) / 86400000L);
                    boolean needDelete = true;
                    for (int day : days) {
                        if (day == interval) {
                            needDelete = false;
                            break;
                        }
                    }
                    if (needDelete) {
                        Utils.deleteFile(folder);
                    }
                }
            }
        } catch (Exception ignored) {
        }

    }

    public void cleanWorkFolders() {
        final File rootFolder = getLogFileRootFolder();
        if (rootFolder == null) return;

        File[] folders = rootFolder.listFiles(DEF_TRACE_FOLDER_FILTER);
        if (folders == null) return;

        for (final File folder : folders) {
            long folderMillis = FileUtils.getTimeFromFolder(folder);

            // Age is measured in milliseconds from the folder's time to now; with a seven-day keep
            // period, a folder eight days old is deleted.
            if (System.currentTimeMillis() - folderMillis > getKeepPeriod()) {
                Utils.deleteFile(folder);
            }
        }
    }

    /**
     * Sorts the given list in place and returns that same list.
     */
    public List<File> sortBlocksByIndex(List<File> fileList) {
        Collections.sort(fileList, mBlockComparetor);
        return fileList;
    }


    public FileOutputStream createFileOutputStream(File file) throws FileNotFoundException {
        // Opens in append mode, so a reopened block keeps its earlier contents.
        return new FileOutputStream(file, true);
    }
}
