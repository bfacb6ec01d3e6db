/*
 * Forwards RTC statistics to rtcStatsFlow on the main dispatcher, holding back reports that arrive
 * within 3000 ms of joinChannelTime.
 */
package com.kwai.library.meeting.core.rtc

import android.os.SystemClock

import androidx.core.os.HandlerCompat

import com.kwai.library.meeting.basic.mainHandler
import com.kwai.video.krtc.KWAryaStats

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun onRtcStats(rtc: Rtc, stats: KWAryaStats.KWAryaRtcStats) {
    // Within the first 3s after joining the channel, delay delivery until 3s have passed
    val nowTs = SystemClock.elapsedRealtime()
    if (nowTs - rtc.joinChannelTime < 3000) {
        // Dropping the pending post under this token means only the newest early report is
        // delivered.
        mainHandler.removeCallbacksAndMessages("TOKEN_DELAY_DELIVER_RTC_STATICS")
        // The delay makes delivery land at join plus 3000 ms; e.g. joining at 10000 with now 11200
        // gives 1800 ms.
        HandlerCompat.postDelayed(
            mainHandler,
            {
                CoroutineScope(Dispatchers.Main).launch {
                    rtc.rtcStatsFlow.emit(stats)
                }
            },
            "TOKEN_DELAY_DELIVER_RTC_STATICS",
            3000 + rtc.joinChannelTime - nowTs
        )
    } else {
        CoroutineScope(Dispatchers.Main).launch {
            rtc.rtcStatsFlow.emit(stats)
        }
    }
}
