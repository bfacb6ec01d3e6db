/*
 * Bundles cid, ts and the host UserInfo; the companion holds a fixed compile-time TAG string.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImRefuseOpenMicMessage(
        val cid: String,
        val ts: Long,
        val host: UserInfo
) {

    companion object {
        const val TAG = "refuseOpenMic"
    }
}
