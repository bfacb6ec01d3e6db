/*
 * Bundles cid, ts and the host UserInfo, in that positional order, compared by value.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImRequestOpenMicMessage(
        val cid: String,
        val ts: Long,
        val host: UserInfo
) {

    companion object {
        const val TAG = "requestOpenMic"
    }
}
