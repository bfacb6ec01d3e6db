/*
 * Carries a conference host change with action code and timestamp; newHost is required, while
 * oldHost may be null.
 */
package com.kwai.library.meeting.core.data.im

import com.kwai.library.meeting.core.entity.user.UserInfo

data class ImUpdateConferenceHostMessage(
    val cid: String,
    val action: Int,
    val ts: Long,
    val newHost: UserInfo,
    val oldHost: UserInfo?
) {
    companion object {
        const val TAG = "updateConferenceHost"
    }
}
