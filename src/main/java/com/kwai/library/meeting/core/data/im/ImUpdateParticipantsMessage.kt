/*
 * Carries a list of participants for a conference, along with a string type and a timestamp.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImUpdateParticipantsMessage(
    val cid: String,
    val type: String,
    val ts: Long,
    val participants: List<UserInfo>,
) {
    companion object {
        const val TAG = "updateParticipants"
    }
}
