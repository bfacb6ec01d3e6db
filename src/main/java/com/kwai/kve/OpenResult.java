/*
 * Wraps the ErrorInfo returned by an open call, stored as given.
 */
package com.kwai.kve;

public class OpenResult {
    private ErrorInfo mErrorInfo;

    public OpenResult(ErrorInfo errorInfo) {
        mErrorInfo = errorInfo;
    }

    public ErrorInfo getErrorInfo() {
        return mErrorInfo;
    }
}
