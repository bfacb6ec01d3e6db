/*
 * Immutable kick-off notice holding the conference id, a timestamp, the reason text and the host
 * as UserInfo.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImKickOffMessage(
    val cid: String,
    val ts: Long,
    val reason: String,
    val host: UserInfo,
) {
    companion object {
        const val TAG = "kickOff"
    }
}
