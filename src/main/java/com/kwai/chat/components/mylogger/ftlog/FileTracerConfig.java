package com.kwai.chat.components.mylogger.ftlog;

import java.io.File;

/**
 * How a FileTracer keeps its files: the root folder, at most maxBlockCount blocks of at most
 * blockSize bytes a day, lines buffered up to flushBufferSize characters or flushInterval
 * milliseconds, its thread's name and priority, the file extension, and how long files are kept.
 */
public class FileTracerConfig {
    private final File rootFolder;
    private final int maxBlockCount;
    private final long blockSize;
    private final int flushBufferSize;
    private final String threadName;
    private final long flushInterval;
    private final int threadPriority;
    private final String fileExt;
    private final long keepPeriod;

    public FileTracerConfig(File rootFolder, int maxBlockCount, long blockSize, int flushBufferSize, String threadName,
            long flushInterval, int threadPriority, String fileExt, long keepPeriod) {
        this.rootFolder = rootFolder;
        this.maxBlockCount = maxBlockCount;
        this.blockSize = blockSize;
        this.flushBufferSize = flushBufferSize;
        this.threadName = threadName;
        this.flushInterval = flushInterval;
        this.threadPriority = threadPriority;
        this.fileExt = fileExt;
        this.keepPeriod = keepPeriod;
    }

    public File getRootFolder() {
        return rootFolder;
    }

    public int getMaxBlockCount() {
        return maxBlockCount;
    }

    public long getBlockSize() {
        return blockSize;
    }

    public int getFlushBufferSize() {
        return flushBufferSize;
    }

    public String getThreadName() {
        return threadName;
    }

    public long getFlushInterval() {
        return flushInterval;
    }

    public int getThreadPriority() {
        return threadPriority;
    }

    public String getFileExt() {
        return fileExt;
    }

    public long getKeepPeriod() {
        return keepPeriod;
    }
}
