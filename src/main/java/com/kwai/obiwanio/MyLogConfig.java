/*
 * Mutable settings that callers fill through setters and that MyLog.init copies into its file
 * tracer config. Many setters return this for chaining, while the flush interval, root folder,
 * thread and sync mode setters return void. setPreTag and setRootFolder check Azeroth debug mode
 * and, when it is on, throw AssertionError through forceAssert for an empty tag or a null folder;
 * outside debug mode a null folder is stored and MyLog.init then rejects it.
 */
package com.kwai.obiwanio;

import android.os.Process;
import android.text.TextUtils;

import com.kwai.logger.utils.Optional;
import com.kwai.middleware.azeroth.Azeroth;

import java.io.File;

public class MyLogConfig {


    private File mRootFolder;
    private String mPreTag;

    private String mFileExt = ".log";
    private long mKeepPeriod = 259200000L;
    private long mFlushInterval = 15000L;

    /**
     * The default ALL mask admits every TraceLevel bit.
     */
    private int mLogLevel = TraceLevel.ALL;
    /**
     * 5242880 is 5 × 1024 × 1024.
     */
    private long mBlockMaxSize = 5242880L;
    private int mBlockMaxCount = 20;

    private String mThreadName = "Tracer.File";
    /**
     * Background priority from android.os.Process; TraceThreads hands the thread name and priority
     * to the HandlerThread it starts.
     */
    private int mThreadPriority = Process.THREAD_PRIORITY_BACKGROUND;


    private boolean mEnableFileTracer = true;
    private boolean mEnableLogcatTracer = true;

    private boolean mEnableEncrypt = false;
    private boolean mEnableCompress = false;
    private boolean mEnableCompressPerFile = true;
    private boolean mLogUseSyncMode = false;

    /**
     * Goes through the setters so that the debug-mode checks and the tag fallback apply here too.
     */
    public MyLogConfig(File rootFolder, String preTag) {
        setRootFolder(rootFolder);
        setPreTag(preTag);
    }


    /**
     * Leaves root folder and tag null; MyLog.init throws on the null folder unless setRootFolder
     * is called first.
     */
    public MyLogConfig() {
    }

    public boolean enableFileTracer() {
        return mEnableFileTracer;
    }

    public MyLogConfig setEnableFileTracer(boolean enable) {
        mEnableFileTracer = enable;
        return this;
    }

    public boolean enableLogcatTracer() {
        return mEnableLogcatTracer;
    }

    public MyLogConfig setEnableLogcatTracer(boolean enable) {
        mEnableLogcatTracer = enable;
        return this;
    }

    public MyLogConfig setPreTag(String preTag) {
        if (Azeroth.get().isDebugMode()) {
            MyAssert.forceAssert(!TextUtils.isEmpty(preTag), "WTF! mPreTag is empty");
        }
        // In debug mode an empty tag has already thrown, so there only non-empty tags reach this
        // line.
        this.mPreTag = Optional.of(preTag).or("app");
        return this;
    }

    public String getPreTag() {
        return mPreTag;
    }


    public int getLogLevel() {
        return mLogLevel;
    }

    public MyLogConfig setLogLevel(int logLevel) {
        this.mLogLevel = logLevel;
        return this;
    }

    public long getKeepPeriod() {
        return mKeepPeriod;
    }

    public MyLogConfig setKeepPeriod(long keepPeriod) {
        this.mKeepPeriod = keepPeriod;
        return this;
    }

    public String getFileExt() {
        return mFileExt;
    }

    public String getMMAPExt() {
        // Text replacement: .log gives .mmap, .obiwansdk.log gives .obiwansdk.mmap, and an
        // extension without .log comes back unchanged.
        return mFileExt.replace(".log", ".mmap");
    }

    public MyLogConfig setFileExt(String fileExt) {
        this.mFileExt = fileExt;
        return this;
    }

    public long getFileBlockSize() {
        return mBlockMaxSize;
    }

    public MyLogConfig setFileBlockSize(long fileBlockMaxSize) {
        this.mBlockMaxSize = fileBlockMaxSize;
        return this;
    }

    public int getMaxFileBlockCount() {
        return mBlockMaxCount;
    }

    public MyLogConfig setMaxFileBlockCount(int maxFilesCount) {
        this.mBlockMaxCount = maxFilesCount;
        return this;
    }

    public long getFlushInterval() {
        return mFlushInterval;
    }

    public void setFlushInterval(long flushInterval) {
        mFlushInterval = flushInterval;
    }

    public File getLogFileRootFolder() {
        return mRootFolder;
    }

    public void setRootFolder(File rootFolder) {
        if (Azeroth.get().isDebugMode()) {
            MyAssert.forceAssert(null != rootFolder, "WTF! mRootFolder is null");
        }
        mRootFolder = rootFolder;
    }

    public String getThreadName() {
        return mThreadName;
    }

    public void setThreadName(String threadName) {
        this.mThreadName = threadName;
    }

    public int getThreadPriority() {
        return mThreadPriority;
    }

    public void setThreadPriority(int threadPriority) {
        this.mThreadPriority = threadPriority;
    }


    public boolean enableEncrypt() {
        return mEnableEncrypt;
    }

    public MyLogConfig setEnableEncrypt(boolean enableEncrypt) {
        mEnableEncrypt = enableEncrypt;
        return this;
    }

    public boolean enableCompress() {
        return mEnableCompress;
    }

    public MyLogConfig setEnableCompress(boolean enableCompress) {
        mEnableCompress = enableCompress;
        return this;
    }

    public boolean enableCompressPerFile() {
        return mEnableCompressPerFile;
    }

    public MyLogConfig setEnableCompressPerFile(boolean enableCompressPerFile) {
        mEnableCompressPerFile = enableCompressPerFile;
        return this;
    }


    public void setLogUseSyncMode(boolean logUseSyncMode) {
        this.mLogUseSyncMode = logUseSyncMode;
    }

    public boolean getLogUseSyncMode() {
        return mLogUseSyncMode;
    }

}
