/*
 * Immutable lower-hand notice holding only the conference id and the participant as UserInfo, with
 * no timestamp.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImParticipantLowerHandMessage(
    val cid: String,
    val participant: UserInfo,
) {
    companion object {
        const val TAG = "participantLowerHand"
    }
}
