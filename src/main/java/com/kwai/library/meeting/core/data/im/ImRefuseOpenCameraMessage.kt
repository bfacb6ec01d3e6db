/*
 * Bundles cid, ts and the host UserInfo; the data class supplies equals, hashCode and copy.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImRefuseOpenCameraMessage(
        val cid: String,
        val ts: Long,
        val host: UserInfo
) {

    companion object {
        const val TAG = "refuseOpenCamera"
    }
}
