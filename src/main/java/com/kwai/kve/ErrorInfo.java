package com.kwai.kve;

/**
 * An error code plus its message; the class has no setters, so both are fixed at construction.
 */
public class ErrorInfo {
    public enum ErrorCode {
        /**
         * OK
         */
        OK,

        /**
         * End of file
         */
        EOF,

        /**
         * Read a frame fail.
         */
        FRAME_FAIL,

        /**
         * The decoder is not initialized.
         */
        INVALID_DECODER,

        /**
         * The MediaAsset is not valid.
         */
        INVALID_MEDIAASSET,

        INVALID_HANDLE,

        /**
         * General error for decoder.
         */
        DECODER_ERROR,

        /**
         * Memory allocation fail for decoder.
         */
        DECODER_ALLOCATION_FAIL,

        /**
         * Memory error for decoder.
         */
        DECODER_MEM_ERROR,

        /**
         * The illegal argument.
         */
        ILLEGAL_ARGUMENT,

        /**
         * The unspecified fail.
         */
        UNSPECIFIED_FAIL,

        /**
         * The ThumbnailProvider is not valid.
         */
        INVALID_THUMBNAIL_PROVIDER,

        ANALYSIS_UNFINISHED,

        INVALID_PARAMETER,

    }

    private ErrorCode mErrorCode;
    private String mErrorMessage;

    /**
     * The no-argument form is the success value: code OK and message "OK".
     */
    public ErrorInfo() {
        mErrorCode = ErrorCode.OK;
        mErrorMessage = "OK";
    }

    public ErrorInfo(ErrorCode errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    /**
     * Without a message the text is "Unknown", not the enum name.
     */
    public ErrorInfo(ErrorCode errorCode) {
        mErrorCode = errorCode;
        mErrorMessage = "Unknown";
    }

    public ErrorCode getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * isOK and isEOF test one exact code each; every other code counts as neither.
     */
    public boolean isOK() {
        return mErrorCode == ErrorCode.OK;
    }

    public boolean isEOF() {
        return mErrorCode == ErrorCode.EOF;
    }
}
