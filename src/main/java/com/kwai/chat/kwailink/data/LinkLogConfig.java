package com.kwai.chat.kwailink.data;

import java.io.File;

/**
 * How the link writes its own log: whether at all, to files and to the system log, and where and
 * how the files are kept (blocks of a size and count, buffering, extension, retention).
 */
public class LinkLogConfig {
    private final File logFileRootFolder;
    private final boolean enableLinkLog;
    private int maxFileBlockCount = 2;
    private long fileBlockSize = 8 * 1024 * 1024;
    private int flushBuffSize = 8 * 1024;
    private long flushTimeThreshold = 10 * 1000;
    private String fileExt = ".klog";
    private long fileKeepPeriod = 2 * 24 * 3600 * 1000L;

    public LinkLogConfig(File logFileRootFolder, boolean enableLinkLog) {
        this.logFileRootFolder = logFileRootFolder;
        this.enableLinkLog = enableLinkLog;
    }

    public File getLogFileRootFolder() {
        return logFileRootFolder;
    }

    public boolean isEnableLinkLog() {
        return enableLinkLog;
    }

    public boolean isEnableFileTracer() {
        return true;
    }

    /** The link log goes to files only. */
    public boolean isEnableLogcatTracer() {
        return false;
    }

    public int getMaxFileBlockCount() {
        return maxFileBlockCount;
    }

    public long getFileBlockSize() {
        return fileBlockSize;
    }

    public int getFlushBuffSize() {
        return flushBuffSize;
    }

    public long getFlushTimeThreshold() {
        return flushTimeThreshold;
    }

    public String getFileExt() {
        return fileExt;
    }

    public long getFileKeepPeriod() {
        return fileKeepPeriod;
    }
}
