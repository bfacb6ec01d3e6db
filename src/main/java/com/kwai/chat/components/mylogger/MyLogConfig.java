package com.kwai.chat.components.mylogger;

import java.io.File;

/**
 * Where and how the file log was to be kept. MyLog.init(MyLogConfig) is deprecated and ignores it:
 * a file logger takes its own config (FtLogConfig).
 */
public class MyLogConfig {
    private final File rootFolder;
    private final String preTag;
    private long fileKeepPeriod;
    private long fileBlockSize;
    private int maxFileBlockCount;
    private int logLevel;

    public MyLogConfig(File rootFolder, String preTag) {
        this.rootFolder = rootFolder;
        this.preTag = preTag;
    }

    public void setFileKeepPeriod(long fileKeepPeriod) {
        this.fileKeepPeriod = fileKeepPeriod;
    }

    public void setFileBlockSize(long fileBlockSize) {
        this.fileBlockSize = fileBlockSize;
    }

    public void setMaxFileBlockCount(int maxFileBlockCount) {
        this.maxFileBlockCount = maxFileBlockCount;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

}
