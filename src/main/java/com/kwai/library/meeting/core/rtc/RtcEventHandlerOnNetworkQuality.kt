/*
 * Forwards per-user network quality reports to rtc.rtcNetworkStatusFlow from a main-dispatcher
 * coroutine, treating a uid of 0 as the self user. Early self-user reports are posted on
 * mainHandler under one shared token. Each new early report therefore cancels the pending one, so
 * only the latest is emitted.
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

internal suspend fun RtcEventHandler.onNetworkQuality(
    uid: Long,
    txQuality: Int,
    rxQuality: Int,
    channelId: String
) {
    KwaiLog.dm("LOG_MODULE_RTC", "NetworkQuality", "userId = $uid, txQuality = $txQuality, rxQuality = $rxQuality")
    // A uid of 0 is mapped to the self user's id, so the check below compares real ids.
    val userId = if (uid == 0L) rtc.userDataSource.selfUserInfo.userIdL else uid
    val networkStatus = NetworkQuality(channelId, userId, txQuality, rxQuality)
    val currentTime = SystemClock.elapsedRealtime()
    // The self user's quality reported within 3 s of joining is held back until that time has passed
    if (userId != rtc.userDataSource.selfUserInfo.userIdL || currentTime - rtc.joinChannelTime >= 3000L) {
        CoroutineScope(Dispatchers.Main).launch {
            rtc.rtcNetworkStatusFlow.emit(networkStatus)
        }
    } else {
        // Drops any earlier delayed self report so at most one is pending.
        mainHandler.removeCallbacksAndMessages("TOKEN_DELAY_DELIVER_NETWORK_QUALITY")
        // Example: with a join at 10000 ms and a report at 11200 ms, delayed is 1800 and the
        // report fires at 13000 ms.
        val delayed = rtc.joinChannelTime + 3000L - currentTime
        HandlerCompat.postDelayed(
            mainHandler,
            {
                CoroutineScope(Dispatchers.Main).launch {
                    rtc.rtcNetworkStatusFlow.emit(networkStatus)
                }
            },
            "TOKEN_DELAY_DELIVER_NETWORK_QUALITY", delayed
        )
    }
}
