package com.kwai.library.meeting.basic

import android.os.Handler
import android.os.Looper

/**
 * Built once when the file loads and shared by every caller.
 */
private val sMainHandler = Handler(Looper.getMainLooper())

fun getMainHandler(): Handler {
    return sMainHandler
}
