/*
 * Holds the same fields as the screen-sharing message (cid, ts, sharingUser) but a different TAG.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImScreenStopSharingMessage(
    val cid: String,
    val ts: Long,
    val sharingUser: UserInfo
) {
    companion object {
        const val TAG = "screenStopSharing"
    }
}
