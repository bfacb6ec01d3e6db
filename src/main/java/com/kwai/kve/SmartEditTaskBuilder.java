/*
 * Collects settings for a SmartEditTask. The decoder, files, cover asset and callbacks are kept in
 * Java fields. Every tuning value is written straight into a native config whose address is
 * obtained in the constructor. build passes both to a new SmartEditTask; once native creation is
 * attempted, the task calls signalConfigReleased, and from then on this builder holds address 0.
 * finalize releases the config only if no task took it.
 */
package com.kwai.kve;

import java.util.List;

public class SmartEditTaskBuilder {
    private Decoder mDecoder = null;
    private List<? extends MediaAsset> mFiles = null;
    private MediaAsset mCover = null;
    private ProgressCallback mTotalProgressCallback;
    private VoiceDetectorCallback mVoiceDetectorCallback;
    private FlashImageCallback mFlashImageCallback;
    /**
     * Native config address; nonzero while the builder owns it, 0 once a task's native creation
     * has been attempted with it.
     */
    private long mMemoryConfig;

    SmartEditTaskBuilder() {
        // Every native setter below writes into this config, so values must be set before build()
        // to reach the task.
        mMemoryConfig = getDefaultMemoryConfig();
    }

    public SmartEditTaskBuilder setDecoder(Decoder decoder) {
        mDecoder = decoder;
        return this;
    }

    public SmartEditTaskBuilder setFiles(List<? extends MediaAsset> files) {
        mFiles = files;
        return this;
    }

    /**
     * A null list is ignored; an empty list is still passed to native code.
     */
    public SmartEditTaskBuilder setThemes(List<String> themes) {
        if (themes != null) {
            setThemes(mMemoryConfig, themes);
        }
        return this;
    }

    public SmartEditTaskBuilder useTheme(String themeId) {
        // Null or empty ids are ignored, leaving the config's theme choice as it was.
        if (themeId != null && !themeId.isEmpty()) {
            setDesignatedTheme(mMemoryConfig, themeId);
        }
        return this;
    }

    public SmartEditTaskBuilder useMusic(String musicId) {
        // Null or empty ids are ignored, leaving the config's music choice as it was.
        if (musicId != null && !musicId.isEmpty()) {
            setDesignatedMusic(mMemoryConfig, musicId);
        }
        return this;
    }

    public SmartEditTaskBuilder setCacheFolder(String cacheFolder) {
        // Only null is ignored; an empty folder string is passed through.
        if (cacheFolder != null) {
            setCacheFolder(mMemoryConfig, cacheFolder);
        }
        return this;
    }

    public SmartEditTaskBuilder setCoverAsset(MediaAsset mediaAsset) {
        mCover = mediaAsset;
        return this;
    }

    public SmartEditTaskBuilder setAnalysisDimLimit(float limit) {
        // Unlike the string setters, the numeric setters pass any value, zero or negative
        // included, to native code without a range check.
        setAnalysisDimLimitNative(mMemoryConfig, limit);
        return this;
    }

    public SmartEditTaskBuilder setMinImageDimRequired(float limit) {
        setMinImageDimRequiredNative(mMemoryConfig, limit);
        return this;
    }

    public SmartEditTaskBuilder setMinVideoDimRequired(float limit) {
        setMinVideoDimRequiredNative(mMemoryConfig, limit);
        return this;
    }

    public SmartEditTaskBuilder setAnalysisDurationLimit(float limit) {
        setAnalysisDurationLimitNative(mMemoryConfig, limit);
        return this;
    }

    public SmartEditTaskBuilder setMaxTotalDuration(float limit) {
        setMaxTotalDurationNative(mMemoryConfig, limit);
        return this;
    }

    public SmartEditTaskBuilder setVideoClipDuration(float limit) {
        setVideoClipDurationNative(mMemoryConfig, limit);
        return this;
    }

    public SmartEditTaskBuilder setImageClipDuration(float limit) {
        setImageClipDurationNative(mMemoryConfig, limit);
        return this;
    }

    public SmartEditTaskBuilder setPresentedHeight(int limit) {
        setPresentedHeightNative(mMemoryConfig, limit);
        return this;
    }

    public SmartEditTaskBuilder setPresentedWidth(int limit) {
        setPresentedWidthNative(mMemoryConfig, limit);
        return this;
    }

    public SmartEditTaskBuilder setMinAssetNumber(int limit) {
        // Accepted here even when zero or below, but SmartEditTask.run() returns INVALID_PARAMETER
        // whenever the task's getMinAssetNumber() is zero or less.
        setMinAssetNumberNative(mMemoryConfig, limit);
        return this;
    }

    public SmartEditTaskBuilder setMaxPresentedVideoNumber(int limit) {
        setMaxPresentedVideoNumberNative(mMemoryConfig, limit);
        return this;
    }

    public SmartEditTaskBuilder setMaxAnalysisImageNumber(int limit) {
        setMaxAnalysisImageNumberNative(mMemoryConfig, limit);
        return this;
    }

    public SmartEditTaskBuilder setMaxAnalysisVideoNumber(int limit) {
        setMaxAnalysisVideoNumberNative(mMemoryConfig, limit);
        return this;
    }

    public SmartEditTaskBuilder setDedupThreshold(float threshold) {
        setDedupThresholdNative(mMemoryConfig, threshold);
        return this;
    }

    public SmartEditTaskBuilder setWorstAssetsExcludeRatio(float worstAssetsExcludeRatio) {
        setWorstAssetsExcludeRatioNative(mMemoryConfig, worstAssetsExcludeRatio);
        return this;
    }

    public SmartEditTaskBuilder setTotalProgressCallback(ProgressCallback callback) {
        // The builder holds the callbacks strongly, but the task keeps only weak references, so
        // the caller must keep them reachable for the whole run.
        mTotalProgressCallback = callback;
        return this;
    }

    public SmartEditTaskBuilder setVoiceDetectorCallback(VoiceDetectorCallback callback) {
        mVoiceDetectorCallback = callback;
        return this;
    }

    public SmartEditTaskBuilder setFlashImageCallback(FlashImageCallback callback) {
        mFlashImageCallback = callback;
        return this;
    }

    public SmartEditTaskBuilder setMinFlashImageInterval(float interval) {
        setMinFlashImageInterval(mMemoryConfig, interval);
        return this;
    }

    public SmartEditTaskBuilder suppressRandomness(boolean suppress) {
        suppressRandomness(mMemoryConfig, suppress);
        return this;
    }

    public SmartEditTaskBuilder setAlbumType(AlbumType albumType) {
        setAlbumType(mMemoryConfig, albumType);
        return this;
    }

    public SmartEditTask build() {
        // Each call creates a new task. If the decoder is null or the file list is null or empty,
        // no native creation happens and the config stays with this builder; otherwise the task
        // takes it and this builder then holds 0.
        return new SmartEditTask(
                mDecoder,
                mFiles,
                mCover,
                mMemoryConfig,
                mTotalProgressCallback,
                mVoiceDetectorCallback,
                mFlashImageCallback,
                this
        );
    }

    void signalConfigReleased() {
        // Package-private hook for SmartEditTask; zeroing the address keeps finalize from
        // releasing a config the task's native worker was created with.
        mMemoryConfig = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Releases the config only when no build reached native creation, e.g. every build had a
        // null decoder or an empty file list.
        if (mMemoryConfig != 0) {
            releaseConfig(mMemoryConfig);
        }
    }

    /**
     * Returns the native config address the builder starts from; the setters then modify it.
     */
    private native long getDefaultMemoryConfig();
    private native void setCacheFolder(long memoryConfig, String cacheFolder);

    private native void setDesignatedMusic(long memoryConfig, String musicId);
    private native void setDesignatedTheme(long memoryConfig, String themeId);
    private native void setThemes(long memoryConfig, List<String> themes);

    private native void setAnalysisDimLimitNative(long memoryConfig, float value);
    private native void setMinImageDimRequiredNative(long memoryConfig, float value);
    private native void setMinVideoDimRequiredNative(long memoryConfig, float value);
    private native void setAnalysisDurationLimitNative(long memoryConfig, float value);
    private native void setMaxTotalDurationNative(long memoryConfig, float value);
    private native void setVideoClipDurationNative(long memoryConfig, float value);
    private native void setImageClipDurationNative(long memoryConfig, float value);

    private native void setPresentedHeightNative(long memoryConfig, int value);
    private native void setPresentedWidthNative(long memoryConfig, int value);
    private native void setMinAssetNumberNative(long memoryConfig, int value);
    private native void setMaxPresentedVideoNumberNative(long memoryConfig, int value);
    private native void setMaxAnalysisImageNumberNative(long memoryConfig, int value);
    private native void setMaxAnalysisVideoNumberNative(long memoryConfig, int value);
    private native void setDedupThresholdNative(long memoryConfig, float value);
    private native void setWorstAssetsExcludeRatioNative(long memoryConfig, float value);
    private native void setMinFlashImageInterval(long memoryConfig, float value);
    private native void suppressRandomness(long memoryConfig, boolean suppress);
    private native void setAlbumType(long memoryConfig, AlbumType albumType);

    private native void releaseConfig(long memoryConfig);
}
