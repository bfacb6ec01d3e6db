/*
 * Handles a successful channel join: it reapplies the speakerphone setting, records the join time,
 * queues a delayed local network-quality report, and then signals success on the join result flow.
 */
package com.kwai.library.meeting.core.rtc

import android.os.SystemClock

import androidx.core.os.HandlerCompat

import com.kwai.library.meeting.basic.mainHandler
import com.kwai.library.meeting.core.entity.device.NetworkQuality
import com.kwai.logger.KwaiLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun Rtc.onJoinChannelSuccess(channelId: String) {
    KwaiLog.em("LOG_MODULE_RTC", "join channel success", "channel id is $channelId")
    setEnableSpeakerPhone(enableSpeakerphone)
    joinChannelTime = SystemClock.elapsedRealtime()
    // 延时3s推送本地networkQuality
    HandlerCompat.postDelayed(mainHandler, Runnable {
        // The Runnable cannot suspend, so a new coroutine on the main dispatcher performs the
        // emit.
        CoroutineScope(Dispatchers.Main).launch {
            this@onJoinChannelSuccess.rtcNetworkStatusFlow.emit(
                NetworkQuality(
                    channelId,
                    userDataSource.selfUserInfo.userIdL,
                    1,
                    1
                )
            )
        }
    }, "TOKEN_DELAY_DELIVER_NETWORK_QUALITY", 3000L)
    // 0 marks success; onError emits 50 on this same flow.
    rtcJoinChannelResultFlow.emit(0)
}
