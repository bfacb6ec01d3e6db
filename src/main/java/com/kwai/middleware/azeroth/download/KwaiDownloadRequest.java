/*
 * A fluent request: each setter stores one field and returns the same object so that calls chain,
 * and the getters read the fields back. Every field starts with a value, with the task type
 * defaulting to "default" and Wi-Fi-only off.
 */
package com.kwai.middleware.azeroth.download;

/**
 * What to download and where: the URL, the target folder and file name, and how to queue it.
 */
public class KwaiDownloadRequest {
    private String mDownloadUrl = "";
    private String mDestinationDir = "";
    private String mDestinationFileName = "";
    private String mTaskType = "default";
    private String mBizType = "";
    private boolean mOnlyWifi;

    public KwaiDownloadRequest setDownloadUrl(String url) {
        // Only the URL setter turns null into an empty string; the other setters store what they
        // are given, null included.
        mDownloadUrl = url == null ? "" : url;
        return this;
    }

    /**
     * The directory and the file name are set together, as one target.
     */
    public KwaiDownloadRequest setTarget(String dir, String fileName) {
        mDestinationDir = dir;
        mDestinationFileName = fileName;
        return this;
    }

    /** "default" downloads at once; "pre_download" waits behind them. */
    public KwaiDownloadRequest setTaskType(String taskType) {
        mTaskType = taskType;
        return this;
    }

    public KwaiDownloadRequest setBizType(String bizType) {
        mBizType = bizType;
        return this;
    }

    public KwaiDownloadRequest setOnlyWifi(boolean onlyWifi) {
        mOnlyWifi = onlyWifi;
        return this;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getDestinationDir() {
        return mDestinationDir;
    }

    public String getDestinationFileName() {
        return mDestinationFileName;
    }

    public String getTaskType() {
        return mTaskType;
    }

    public String getBizType() {
        return mBizType;
    }

    public boolean isOnlyWifi() {
        return mOnlyWifi;
    }
}
