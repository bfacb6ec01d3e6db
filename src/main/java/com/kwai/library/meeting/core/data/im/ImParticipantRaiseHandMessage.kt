/*
 * Bundles cid, raiseHandTime as a Long and the participant's UserInfo; instances compare by these
 * three values.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImParticipantRaiseHandMessage(
        val cid: String,
        val raiseHandTime: Long,
        val participant: UserInfo
) {

    companion object {
        const val TAG = "participantRaiseHand"
    }
}
