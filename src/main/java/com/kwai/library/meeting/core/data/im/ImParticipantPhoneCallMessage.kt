/*
 * Bundles cid, ts, a participant UserInfo and an Int state, with data-class value equality and
 * copy.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImParticipantPhoneCallMessage(
        val cid: String,
        val ts: Long,
        val participant: UserInfo,
        val state: Int) {

    companion object {
        const val TAG = "participantRingUp"
    }
}
