package com.velbeno.gifshow.album

import android.content.Context
import android.util.Log

/**
 * Reports nothing to a crash service; failures only go to the log.
 */
class EmptyCrashHandler : CrashHandler {
    override fun onException(throwable: Throwable) {
        Log.e(TAG, "album exception", throwable)
    }

    override fun onException(throwable: Throwable, context: Context) {
        Log.e(TAG, "album exception", throwable)
    }

    override fun onException(tag: String, msg: String, throwable: Throwable) {
        Log.e(tag, msg, throwable)
    }

    private companion object {
        const val TAG = "EmptyCrashHandler"
    }
}
