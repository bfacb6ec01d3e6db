package com.kwai.chat.sdk.logreport.config;

/** How fast log files may be uploaded, in bytes a second. */
public final class UploadSpeedLimit {
    /** The normal limit: 100 KiB a second. */
    public static final int LIMIT_NORMAL_S = 100 * 1024;

    private UploadSpeedLimit() {
    }
}
