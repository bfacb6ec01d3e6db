/*
 * Times album UI creation. start stamps the current time; uiFinish, only for position 36, computes
 * the elapsed milliseconds, logs them, reports them through AlbumLogger and then resets startTime
 * to zero. toast posts to the main looper and, after the delay, logs and toasts uiFinishTime minus
 * startTime before resetting startTime again.
 */
package com.velbeno.gifshow.album

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.kwai.library.widget.popup.toast.ToastUtil
import com.velbeno.gifshow.album.util.AlbumLogger

object PerformaceTester {
    private const val TAG = "PerformaceTester"
    var startTime: Long = 0
    var uiFinishTime: Long = 0

    fun start() {
        startTime = System.currentTimeMillis()

    }

    fun uiFinish(position: Int) {
        if (position == 36) {
            uiFinishTime = System.currentTimeMillis()
            val duration =  (uiFinishTime - startTime)
            Log.d(TAG, "ui finish time: $duration")
            AlbumLogger.logCreateCost(duration);
            startTime = 0
        }

    }

    fun toast(delay: Long) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            {
                Log.e(TAG, "data: ${uiFinishTime - startTime}")
                ToastUtil.info("data: ${uiFinishTime - startTime}")
                startTime = 0
            }, delay
        )
    }
}
