/*
 * Immutable results are made only through the static factories, so the fields always agree: a
 * success carries no message and code 0.
 */
package com.kuaishou.webkit.internal;

/** The outcome of a loader step: success, or an error message with a code (-1 unless given). */
public final class ErrorResult {
    private final boolean mSucceed;
    private final String mError;
    private final int mCode;

    private ErrorResult(boolean succeed, String error, int code) {
        mSucceed = succeed;
        mError = error;
        mCode = code;
    }

    public static ErrorResult makeSucceed() {
        return new ErrorResult(true, null, 0);
    }

    public static ErrorResult makeError(String error) {
        return makeError(error, -1);
    }

    public static ErrorResult makeError(String error, int code) {
        return new ErrorResult(false, error, code);
    }

    public boolean succeed() {
        return mSucceed;
    }

    public String error() {
        return mError;
    }

    public int code() {
        return mCode;
    }

    @Override
    public String toString() {
        // Success prints as "succeed"; makeError("missing") prints as "error(-1): missing".
        return mSucceed ? "succeed" : "error(" + mCode + "): " + mError;
    }
}
