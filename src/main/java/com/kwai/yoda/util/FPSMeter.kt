/*
 * Measures frames per second with a sliding one-second window of timestamps, where each frame
 * update trims the window, adds itself and stores the window size in fps.
 */
package com.kwai.yoda.util

import android.os.SystemClock
import java.util.LinkedList
import java.util.Queue

class FPSMeter {
    var fps = 0
    private val times: Queue<Long> by lazy {
        LinkedList<Long>()
    }

    fun onFrameUpdate() {
        val now = SystemClock.elapsedRealtime()
        // Drop frame timestamps older than one second
        while (times.size > 0) {
            val first = times.peek()
            // At now=5000 a stamp of 4000 is removed and 4001 is kept, which stops the scan
            // because stamps are queued in order.
            if ((first ?: now) > now - 1000) {
                break
            } else {
                times.poll()
            }
        }
        times.offer(now)
        fps = times.size
        YodaLogUtil.d("YodaFpsTest", "onDraw count in sec:$fps")
    }
}
