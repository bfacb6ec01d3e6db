/*
 * Upload states, each tied to an int code from 0 to 5; convertFrom maps a code back to its
 * constant.
 */
package com.kwai.logger.model;

public enum KwaiUploadStatus {
    STATUS_NOT_START(0),
    STATUS_UPLOADING(1),
    STATUS_FAILED(2),
    STATUS_SUCCEED(3),
    STATUS_RETRY(4),
    STATUS_DO_UPLOAD(5);

    private final int val;

    KwaiUploadStatus(int status) {
        this.val = status;
    }

    public int getVal(){
        return this.val;
    }

    /**
     * Unknown codes fall back: convertFrom(9) or convertFrom(-1) returns STATUS_NOT_START, the
     * same as 0.
     */
    public static KwaiUploadStatus convertFrom(int val) {
        switch (val) {
            case 1:
                return STATUS_UPLOADING;
            case 2:
                return STATUS_FAILED;
            case 3:
                return STATUS_SUCCEED;
            case 4:
                return STATUS_RETRY;
            case 5:
                return STATUS_DO_UPLOAD;
            case 0:
            default:
                return STATUS_NOT_START;
        }
    }
}
