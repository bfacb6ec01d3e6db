/*
 * Holds the folder and retention settings that a FtLoggerImpl passes to its FileTracer, along with
 * the fixed block size, buffer size and flush interval it uses.
 */
package com.kwai.chat.components.mylogger.ftlog;

import java.io.File;

/** Where FtLoggerImpl keeps its files (a folder named after the app under the root) and for how long. */
public class FtLogConfig {
    /**
     * These are 36 MiB per block, an 8192-character buffer and a 10-second flush interval.
     */
    static final long DEFAULT_BLOCK_SIZE = 36 * 1024 * 1024;
    static final int DEFAULT_FLUSH_BUFFER_SIZE = 8 * 1024;
    static final long DEFAULT_FLUSH_INTERVAL = 10 * 1000;

    private final File rootFolder;
    private final String name;
    /**
     * This is zero by default, and with zero FileTracer deletes no old files.
     */
    private long fileKeepPeriod;
    private int maxFileBlockCount = 1;

    public FtLogConfig(File rootFolder, String name) {
        this.rootFolder = rootFolder;
        this.name = name;
    }

    public File getLogFolder() {
        // A null or empty name puts the files straight in the root folder.
        return name == null || name.isEmpty() ? rootFolder : new File(rootFolder, name);
    }

    public void setFileKeepPeriod(long fileKeepPeriod) {
        this.fileKeepPeriod = fileKeepPeriod;
    }

    public long getFileKeepPeriod() {
        return fileKeepPeriod;
    }

    public void setMaxFileBlockCount(int maxFileBlockCount) {
        this.maxFileBlockCount = maxFileBlockCount;
    }

    public int getMaxFileBlockCount() {
        return maxFileBlockCount;
    }
}
