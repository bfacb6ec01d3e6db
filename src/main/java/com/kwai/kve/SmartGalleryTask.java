/*
 * Scores a list of media assets through a native analyzer and picks the highest-scoring one. The
 * constructor either creates the native analyzer or stores a ready error result, which run() then
 * returns instead of analyzing. run() processes the files one by one on the calling thread, while
 * stop(), isRunning() and release() may be called from other threads; they coordinate through
 * mLock and three flags. A release requested during a run is deferred, and resetStatus() carries
 * it out when the run ends, whether it completed, was stopped or returned the stored error.
 */
package com.kwai.kve;

import android.graphics.Rect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartGalleryTask {
    private final static String TAG = "kve::SmartGalleryTaskJava";

    /**
     * Set only when construction failed; when it is non-null, run() returns it instead of
     * analyzing.
     */
    private SmartGalleryResult mResult;
    private List<? extends MediaAsset> mFiles;
    /**
     * Native analyzer handle; zero means none was created or it has been released.
     */
    private long mAnalyzer;

    private final Object mLock = new Object();
    // only be modified under lock
    private boolean mIsRunningTask = false;
    private boolean mIsStopSignalled = false;
    /**
     * Set by release() during a run so that resetStatus() frees the handle once that run finishes.
     */
    private boolean mIsReleasePending = false;

    private ProgressCallback mTotalProgressCallback;

    SmartGalleryTask(Decoder decoder,
                     ThumbnailProvider thumbnailProvider,
                     List<? extends MediaAsset> files) {
        mFiles = files;
        if (decoder == null) {
            mResult = new SmartGalleryResult(new ErrorInfo(ErrorInfo.ErrorCode.INVALID_DECODER,
                    "The decoder is null"));
        } else if (thumbnailProvider == null) {
            mResult = new SmartGalleryResult(new ErrorInfo(ErrorInfo.ErrorCode.INVALID_THUMBNAIL_PROVIDER,
                    "The thumbnailProvider is null"));
        } else if (files == null || files.isEmpty()) {
            mResult = new SmartGalleryResult(new ErrorInfo(ErrorInfo.ErrorCode.INVALID_MEDIAASSET,
                    "Invalid mediaAssets"));
        } else {
            // Reached only when the decoder, provider and file list are all valid; a zero handle
            // is turned into an INVALID_HANDLE result below.
            mAnalyzer = createHighlightAnalyzer(decoder, thumbnailProvider);
            if (mAnalyzer == 0) {
                LogUtil.e(TAG, "Error while constructing SmartGalleryTask, the underlying " +
                        "cpp task class is not constructed normally.");
                mResult = new SmartGalleryResult(new ErrorInfo(ErrorInfo.ErrorCode.INVALID_HANDLE,
                        "The underlying cpp task class is not constructed normally"));
            }
        }
    }

    public SmartGalleryResult run() {
        synchronized (mLock) {
            // A second concurrent call gets null instead of a result, so callers must check for
            // it.
            if (mIsRunningTask) {
                LogUtil.e(TAG, "Can't execute run(), please stop the existing task first.");
                return null;
            }
            mIsRunningTask = true;
            mIsStopSignalled = false;
            // The stored error result also goes through resetStatus(), so the running flag is
            // cleared and a pending release still happens.
            if (mResult != null) {
                resetStatus();
                return mResult;
            }
        }

        LogUtil.i(TAG, "SmartGalleryTask.run()");

        MediaAnalyzeResult result;
        ErrorInfo errorInfo = new ErrorInfo();

        Map<MediaAsset, ThumbnailAnalyzeResult> thumbnailAnalyzeResultMap = new HashMap<>();

        // 耗时分析
        int totalFiles = mFiles.size();
        // Progress is reported before the first file and after each one, e.g. with three files the
        // callback receives 0, 1/3, 2/3 and 1.0.
        runTotalProgressCallback(0, totalFiles);
        for (int i = 0; i < totalFiles; i++) {
            MediaAsset asset = mFiles.get(i);
            LogUtil.i(TAG, asset.getFileName() + " submitted for scoring");
            result = runHighlightAnalyzer(mAnalyzer, asset.getFileName());
            thumbnailAnalyzeResultMap.put(asset, new ThumbnailAnalyzeResult(result.getIntegratedScore()));

            // Return when stop signal is detected to stop the background thread as soon as possible.
            // The application can access the error info to determine whether the task is completed
            // or terminated due to stop signal.
            synchronized (mLock) {
                // The flag is checked only between files, after the current file's score is
                // stored; a stopped run returns only the error, drops the scores gathered so far
                // and skips that file's progress update.
                if (mIsStopSignalled) {
                    resetStatus();
                    return new SmartGalleryResult(new ErrorInfo(ErrorInfo.ErrorCode.ANALYSIS_UNFINISHED,
                            "Analysis is stopped by the user"));
                }
            }

            runTotalProgressCallback(i + 1, totalFiles);
        }

        // 取分数最高的资源为输出资源
        MediaAsset mediaAsset = null;
        // The strict comparison below keeps the earliest asset on ties, e.g. scores 0.4, 0.9, 0.9
        // select the second asset.
        float maxScore = -1000;
        // Walks mFiles by index so the ranking follows input order, looking each asset's score up
        // in the map.
        for (int i = 0; i < thumbnailAnalyzeResultMap.size(); i++) {
            MediaAsset file = mFiles.get(i);
            ThumbnailAnalyzeResult scoreResult = thumbnailAnalyzeResultMap.get(file);
            float score = scoreResult.getScore();
            LogUtil.i(TAG, file.getFileName() + " score =" + "=> " + score);
            if (scoreResult.getScore() > maxScore) {
                maxScore = scoreResult.getScore();
                mediaAsset = file;
            }
        }

        synchronized (mLock) {
            resetStatus();
            // A completed run carries a default ErrorInfo and an empty Rect.
            return new SmartGalleryResult(errorInfo, mediaAsset, new Rect(), thumbnailAnalyzeResultMap);
        }
    }

    public void stop() {
        synchronized (mLock) {
            // Ignored when no run is active or the handle is gone; otherwise the native analyzer
            // is told to stop, and run() sees the flag after its current file.
            if (!mIsRunningTask || mAnalyzer == 0) {
                LogUtil.e(TAG, "The task is not running yet, ignore stop signal.");
                return;
            }
            stopHighlightAnalyzer(mAnalyzer);
            mIsStopSignalled = true;
        }
    }

    public boolean isRunning() {
        synchronized (mLock) {
            return mIsRunningTask;
        }
    }

    /**
     * Must be called with mLock held. mIsRunningTask is cleared before the deferred release() so
     * that release() frees the handle instead of deferring again; Java locks are reentrant, so
     * release() can take mLock here.
     */
    private void resetStatus() {
        mIsRunningTask = false;
        mIsStopSignalled = false;
        resetHighlightAnalyzerStopFlag(mAnalyzer);
        if (mIsReleasePending) {
            mIsReleasePending = false;
            release();
        }
    }

    private void runTotalProgressCallback(int processedFileCount, int totalFiles) {
        // A zero total reports 1.0 instead of dividing by zero, and a null callback drops the
        // update.
        float progress = totalFiles != 0 ? (float) processedFileCount / totalFiles : 1.0f;
        if (mTotalProgressCallback != null) {
            mTotalProgressCallback.update(progress, "Complete file (" + processedFileCount + "/" +
                    totalFiles + ").");
        }
    }

    /**
     * Zeroing the handle makes repeated calls and the later finalize() do nothing, and makes
     * stop() ignore the task. While a run is active, the release waits until that run ends.
     */
    public void release() {
        synchronized (mLock) {
            if (mIsRunningTask) {
                mIsReleasePending = true;
                return;
            }
            if (mAnalyzer != 0) {
                releaseHighlightAnalyzer(mAnalyzer);
                mAnalyzer = 0;
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        LogUtil.i(TAG, "SmartGalleryTask to be garbage collected.");
        // Frees the native analyzer if the caller never released it; once the handle is zero this
        // does nothing.
        release();
    }

    private native long createHighlightAnalyzer(Decoder decoder, ThumbnailProvider thumbnailProvider);
    private native void stopHighlightAnalyzer(long handle);
    private native void resetHighlightAnalyzerStopFlag(long handle);
    private native void releaseHighlightAnalyzer(long handle);
    private native MediaAnalyzeResult runHighlightAnalyzer(long handle, String filename);
}
