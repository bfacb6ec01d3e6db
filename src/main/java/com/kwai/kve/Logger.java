/*
 * The sink that LogUtil forwards to; each default writes to logcat at the matching level, puts
 * "refImp - " before the message and passes the throwable along.
 */
package com.kwai.kve;

import android.util.Log;

public interface Logger {
    default void i(String tag, String msg, Throwable throwable) {
        Log.i(tag, "refImp - " + msg, throwable);
    }

    default void d(String tag, String msg, Throwable throwable) {
        Log.d(tag, "refImp - " + msg, throwable);
    }

    default void w(String tag, String msg, Throwable throwable) {
        Log.w(tag, "refImp - " + msg, throwable);
    }

    default void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, "refImp - " + msg, throwable);
    }
}
