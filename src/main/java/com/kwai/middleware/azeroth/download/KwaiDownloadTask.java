package com.kwai.middleware.azeroth.download;

/**
 * One running download of a request; costTime is its duration in ms once it ended.
 */
public class KwaiDownloadTask {
    private final KwaiDownloadRequest mRequest;
    private long mCostTime;

    public KwaiDownloadTask(KwaiDownloadRequest request) {
        mRequest = request;
    }

    public KwaiDownloadRequest getRequest() {
        return mRequest;
    }

    public long getCostTime() {
        return mCostTime;
    }

    public void setCostTime(long costTime) {
        mCostTime = costTime;
    }
}
