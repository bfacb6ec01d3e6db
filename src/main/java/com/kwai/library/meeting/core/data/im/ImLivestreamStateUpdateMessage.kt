/*
 * Immutable notice that an operator, given as UserInfo, changed a conference's livestream state,
 * which is held as an Int with a timestamp.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImLivestreamStateUpdateMessage(
    val conferenceId: String,
    val operator: UserInfo,
    val state: Int,
    val ts: Long
) {
    companion object {
        const val TAG = "updateConferenceLivestreamState"
    }
}
