/*
 * Bundles cid, ts and the sharing user's UserInfo; TAG is a compile-time constant string.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImScreenSharingMessage(
    val cid: String,
    val ts: Long,
    val sharingUser: UserInfo
) {
    companion object {
        const val TAG = "screenSharing"
    }
}
