package com.kwai.library.meeting.basic

import android.util.Log

private const val TAG = "LogUtils"
fun <T, R> T.log(msg: ((T) -> R )) {
    // Always logs at error level under one tag; a null result prints "null".
    Log.e(TAG, msg.invoke(this)?.toString() ?: "null")
}

/**
 * The TAG of this object, for callers that read it through a function.
 */
fun Any.getTAG(): String = this.TAG

/**
 * The TAG of the given object, for callers that pass it as an argument.
 */
@JvmName("tagOf")
fun getTAG(any: Any): String = any.TAG
