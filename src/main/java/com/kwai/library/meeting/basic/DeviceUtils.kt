package com.kwai.library.meeting.basic

import android.content.Context

/**
 * Facts about the device's screen.
 */
object DeviceUtils {
    /** The screen's width in pixels. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
