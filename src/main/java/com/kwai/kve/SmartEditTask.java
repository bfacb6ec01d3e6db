/*
 * Drives one smart edit analysis over a list of media assets through a native worker created in
 * the constructor from the builder's native config. When validation fails, the constructor stores
 * a ready error result that run returns instead. run, stop, isRunning and release coordinate
 * through mLock and three flags. run marks itself running under the lock, then calls runWorker
 * outside it so stop can signal the worker meanwhile. Afterwards it clears the flags and performs
 * any release deferred during the run. Callbacks are held only through weak references.
 */
package com.kwai.kve;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartEditTask {

    private static final String TAG = "kve::SmartEditTaskJava";

    /**
     * Guards mIsRunningTask, mIsStopSignalled, mIsReleasePending and changes to mWorker across
     * run, stop and release.
     */
    private final Object mLock = new Object();

    /**
     * Native worker address; 0 when construction failed or after release.
     */
    private long mWorker;

    private List<? extends MediaAsset> mFiles;

    /**
     * Weak references, so a callback the caller no longer holds may be collected, and progress is
     * then skipped silently.
     */
    private WeakReference<ProgressCallback> mTotalProgressCallbackRef;

    private WeakReference<VoiceDetectorCallback> mVoiceDetectorCallbackRef;

    private WeakReference<FlashImageCallback> mFlashImageCallbackRef;

    private boolean mIsRunningTask = false;

    private boolean mIsStopSignalled = false;

    /**
     * Set when release() arrives during a run; run() performs the release once the worker returns.
     */
    private boolean mIsReleasePending = false;

    /**
     * Non-null only when construction failed; it is then returned by every run() call.
     */
    private SmartEditResult mResult;

    SmartEditTask(Decoder decoder,
                  List<? extends MediaAsset> mediaAssets,
                  MediaAsset coverAsset,
                  long memoryConfig,
                  ProgressCallback totalProgressCallback,
                  VoiceDetectorCallback voiceDetectorCallback,
                  FlashImageCallback flashImageCallback,
                  SmartEditTaskBuilder builder) {

        if (totalProgressCallback != null) {
            mTotalProgressCallbackRef = new WeakReference<>(totalProgressCallback);
        }

        if (voiceDetectorCallback != null) {
            mVoiceDetectorCallbackRef = new WeakReference<>(voiceDetectorCallback);
        }

        if (flashImageCallback != null) {
            mFlashImageCallbackRef = new WeakReference<>(flashImageCallback);
        }

        // 1. Construct & validate SmartEditTask.
        mFiles = mediaAssets;
        if (decoder == null) {
            String error = "Error while constructing SmartEditTask, the decoder is null.";
            LogUtil.e(TAG, error);
            mResult = new SmartEditResult(new ErrorInfo(ErrorInfo.ErrorCode.INVALID_DECODER, "The decoder is null."));
        } else if (mFiles == null || mFiles.isEmpty()) {
            String error = "Error while constructing SmartEditTask, invalid mediaAssets.";
            LogUtil.e(TAG, error);
            mResult = new SmartEditResult(new ErrorInfo(ErrorInfo.ErrorCode.INVALID_MEDIAASSET, "Invalid mediaAssets."));
        } else {
            mWorker = createSmartEditTask(
                    memoryConfig,
                    decoder,
                    mFiles,
                    coverAsset,
                    mTotalProgressCallbackRef,
                    mVoiceDetectorCallbackRef,
                    mFlashImageCallbackRef,
                    new WeakReference<>(this)
            );

            // Called right after the config address is passed to native creation, whether or not
            // creation succeeded, so the builder's finalize no longer releases that config. In the
            // two failure branches above this is not called, and the builder keeps the config.
            builder.signalConfigReleased();

            if (mWorker == 0) {
                String error = "Error while constructing SmartEditTask, the underlying cpp task class is not constructed normally.";
                LogUtil.e(TAG, error);
                mResult = new SmartEditResult(new ErrorInfo(ErrorInfo.ErrorCode.INVALID_HANDLE,
                        "The underlying cpp task class is not constructed normally."));
            }
        }
    }

    public SmartEditResult run() {
        synchronized (mLock) {
            // 1. Reject a second concurrent run.
            if (mIsRunningTask) {
                LogUtil.e(TAG, "Can't execute run(), please stop the existing task first.");
                // A concurrent second call gets null rather than an error result.
                return null;
            }

            mIsRunningTask = true;
            mIsStopSignalled = false;
            // The mResult is not null because of invalid setup.
            if (mResult != null) {
                resetStatus();
                return mResult;
            }

            // Reached when release() zeroed the handle after a successful construction.
            if (mWorker == 0) {
                resetStatus();
                return new SmartEditResult(new ErrorInfo(ErrorInfo.ErrorCode.INVALID_HANDLE,
                        "The underlying cpp task class has been released."));
            }

            // 2. Check if valid num limit setting.
            if (getMinAssetNumber() <= 0) {
                resetStatus();
                return new SmartEditResult(new ErrorInfo(ErrorInfo.ErrorCode.INVALID_PARAMETER,
                        "Task parameter is not valid, please check."));
            }
        }

        LogUtil.i(TAG, "SmartEditTask.run()");

        // Maps each asset's full path to the asset for runWorker; duplicate paths keep the last
        // asset. The log lists only the part after the last '/', e.g. "/sdcard/DCIM/a.mp4" gives
        // "a.mp4; ". A path made only of slashes splits to nothing and is left out of the log but
        // still mapped.
        Map<String, MediaAsset> assetMap = new HashMap<>();
        int assetsSize = mFiles.size();
        String filesListStr = "";
        for (int i = 0; i < assetsSize; i++) {
            MediaAsset asset = mFiles.get(i);
            String path = asset.getFileName();
            String[] fileName = path.split("/");
            if (fileName.length > 0) {
                filesListStr += fileName[fileName.length - 1] + "; ";
            }
            assetMap.put(path, asset);
        }
        LogUtil.d(TAG, "SmartEditTask candidate assets: " + filesListStr);

        notifyGeneralProgress(0, "Analysis begins.");
        long timeStart = System.currentTimeMillis();
        // Runs without mLock held, so stop() can signal the worker and release() can set
        // mIsReleasePending while the work proceeds.
        SmartEditResult result = runWorker(mWorker, assetMap);
        long timeEnd = System.currentTimeMillis();
        LogUtil.i(TAG, "Total task time: " + (timeEnd - timeStart) + "(ms)");
        synchronized (mLock) {
            // resetStatus runs first so that mIsRunningTask is false when release() is called;
            // release then frees the worker instead of deferring again.
            resetStatus();
            if (mIsReleasePending) {
                mIsReleasePending = false;
                release();
            }
            return result;
        }
    }

    public void stop() {
        synchronized(mLock) {
            // A stop with no run in progress, or after release, is logged and dropped rather than
            // reaching native code.
            if (!mIsRunningTask || mWorker == 0) {
                LogUtil.e(TAG, "The task is not running yet, ignore stop signal.");
                return;
            }

            stopWorker(mWorker);
            mIsStopSignalled = true;
        }
    }

    public boolean isRunning() {
        synchronized (mLock) {
            return mIsRunningTask;
        }
    }

    private boolean isStopSignalled() {
        synchronized (mLock) {
            return mIsStopSignalled;
        }
    }

    /**
     * Callers hold mLock. Besides clearing both Java flags, it resets the native worker's stop
     * flag so it matches mIsStopSignalled.
     */
    private void resetStatus() {
        mIsRunningTask = false;
        mIsStopSignalled = false;
        resetWorkerStopFlag(mWorker);
    }

    public native float getMinImageDimRequired();
    public native void setCacheFolder(String folder);
    public native float getMinVideoDimRequired();
    public native float getAnalysisDimLimit();
    public native float getAnalysisDurationLimit();
    public native float getMaxTotalDuration();
    public native float getVideoClipDuration();
    public native float getImageClipDuration();
    public native int  getPresentedHeight();
    public native int  getPresentedWidth();
    public native int  getMinAssetNumber();
    public native int  getMaxPresentedVideoNumber();
    public native int  getMaxAnalysisImageNumber();
    public native int  getMaxAnalysisVideoNumber();
    public native void setThemes(List<String> themeIds);

    /**
     * Does nothing when no callback was given or when the callback has already been collected.
     */
    private void notifyGeneralProgress(float ratio, String comment) {
        if (mTotalProgressCallbackRef != null) {
            ProgressCallback totalProgressCallback = mTotalProgressCallbackRef.get();
            if (totalProgressCallback != null) {
                totalProgressCallback.update(ratio, comment);
            }
        }
    }

    /**
     * Linear search by exact file name; returns the first match, or null when nothing matches or
     * mFiles is null.
     */
    private MediaAsset getAsset(String fileName) {
        if (mFiles == null) {
            return null;
        }
        for (int i = 0; i < mFiles.size(); i++) {
            if (mFiles.get(i).getFileName().equals(fileName)) {
                return mFiles.get(i);
            }
        }
        return null;
    }

    /**
     * Can be called repeatedly, because the handle is zeroed under the lock. After release, stop()
     * is ignored. If a run is in progress, the worker is freed when that run finishes.
     */
    public void release() {
        synchronized (mLock) {
            if (mIsRunningTask) {
                mIsReleasePending = true;
                return;
            }
            if (mWorker != 0) {
                releaseWorker(mWorker);
                mWorker = 0;
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Frees the worker when release() was never called; after an explicit release the handle
        // is 0, so nothing is freed twice.
        super.finalize();
        LogUtil.i(TAG, "SmartEditTask to be garbage collected.");
        release();
    }

    /**
     * Receives the config address, decoder, assets, optional cover and weak references, including
     * one to this task. The constructor treats a returned 0 as failed creation.
     */
    private native long createSmartEditTask(long memoryConfig,
                                            Decoder decoder,
                                            List<? extends MediaAsset> calibratedMediaAssets,
                                            MediaAsset coverAsset,
                                            WeakReference<ProgressCallback> progressCallback,
                                            WeakReference<VoiceDetectorCallback> voiceDetectorCallback,
                                            WeakReference<FlashImageCallback> flashImageCallback,
                                            WeakReference<SmartEditTask> javaObject);
    private native SmartEditResult runWorker(long workerAddr, Map<String, MediaAsset> assetMap);
    private native void stopWorker(long workerAddr);
    private native void resetWorkerStopFlag(long workerAddr);
    private native void releaseWorker(long workerAddr);
}
