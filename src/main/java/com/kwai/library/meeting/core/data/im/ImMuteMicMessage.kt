/*
 * Immutable mute-mic notice holding the conference id, a timestamp and the host as UserInfo.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImMuteMicMessage(
    val cid: String,
    val ts: Long,
    val host: UserInfo
) {
    companion object {
        const val TAG = "muteMic"
    }
}
