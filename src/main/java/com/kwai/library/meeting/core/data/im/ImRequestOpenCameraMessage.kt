/*
 * Bundles cid, the host UserInfo and ts; here host comes before ts, so positional construction
 * differs.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImRequestOpenCameraMessage(
        val cid: String,
        val host: UserInfo,
        val ts: Long
) {

    companion object {
        const val TAG = "requestOpenCamera"
    }
}
