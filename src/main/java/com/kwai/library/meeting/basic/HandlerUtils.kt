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

/**
 * The same handler as getMainHandler(), for Kotlin callers that read it as a value.
 */
val mainHandler: Handler
    @JvmName("mainHandler") get() = sMainHandler
