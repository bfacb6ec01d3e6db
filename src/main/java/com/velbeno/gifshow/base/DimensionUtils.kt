package com.velbeno.gifshow.base

import android.content.Context

/**
 * Converts density-independent pixels to pixels, rounded to the nearest pixel.
 */
fun dip2px(context: Context, dp: Int): Int {
    return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}

fun Context.dip2px(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
