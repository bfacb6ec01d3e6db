package com.kwai.middleware.skywalker.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.Process
import com.kwai.middleware.skywalker.utils.SystemUtils

/**
 * Handler of the main thread.
 */
val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

fun Boolean?.nullAsFalse(): Boolean = this ?: false

fun Boolean?.nullAsTrue(): Boolean = this ?: true

/**
 * Lower-case hex of the bytes, two digits each.
 */
fun toHex(bytes: ByteArray): String {
    val builder = StringBuilder(bytes.size * 2)
    for (b in bytes) {
        val v = b.toInt() and 0xFF
        builder.append(HEX_DIGITS[v ushr 4]).append(HEX_DIGITS[v and 0x0F])
    }
    return builder.toString()
}

private val HEX_DIGITS = "0123456789abcdef".toCharArray()

/**
 * False when the context is an activity that is finishing or destroyed; true for other contexts.
 */
fun isActivityActive(context: Context?): Boolean {
    var ctx = context ?: return false
    while (ctx !is Activity && ctx is ContextWrapper && ctx.baseContext != null) {
        ctx = ctx.baseContext
    }
    if (ctx is Activity) {
        return !ctx.isFinishing && !ctx.isDestroyed
    }
    return true
}

/**
 * Adds the items when the source list is neither null nor empty.
 */
fun <T> addAllIfExist(target: MutableList<T>, source: List<T>?) {
    if (!source.isNullOrEmpty()) {
        target.addAll(source)
    }
}

@JvmName("addAllIfExistTo")
fun <T> MutableList<T>.addAllIfExist(source: List<T>?) = addAllIfExist(this, source)

fun hasPermission(context: Context?, permission: String): Boolean {
    context ?: return false
    return try {
        context.checkPermission(permission, Process.myPid(), Process.myUid()) ==
            PackageManager.PERMISSION_GRANTED
    } catch (e: Exception) {
        false
    }
}

fun isOnMainProcess(context: Context?): Boolean = SystemUtils.isInMainProcess(context)

/**
 * Runs the block now when on the main thread, else posts it there.
 */
fun runOnUiThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
}

/**
 * The host of the URL, or "" when it has none.
 */
val String?.host: String
    get() = getHost()
