/*
 * Turns each emitted network-quality sample into a user toast: the network-failed message when the
 * level is UNKNOWN, a change-network-or-close-camera hint when it is BAD, and nothing for any
 * other level.
 */
package com.kwai.library.meeting.core.ui.fragment

import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.entity.device.NetworkQuality
import com.kwai.library.meeting.core.entity.device.NetworkQualityLevel
import com.kwai.library.meeting.core.entity.device.getNetworkQualityLevel
import com.kwai.library.widget.popup.toast.ToastUtil
import kotlinx.coroutines.flow.FlowCollector

class MainFragmentNetworkQualityCollector : FlowCollector<NetworkQuality> {
    override suspend fun emit(value: NetworkQuality) {
        val networkQualityLevel = value.getNetworkQualityLevel(true)
        // UNKNOWN is treated as a failure and reported, not silently ignored like the remaining
        // levels.
        if (networkQualityLevel == NetworkQualityLevel.UNKNOWN) {
            ToastUtil.info(R.string.network_failed_and_meeting_corrupted)
        } else if (networkQualityLevel == NetworkQualityLevel.BAD) {
            ToastUtil.info(R.string.bad_network_please_change_network_or_close_camera)
        }
    }
}
