/*
 * Carries a conference update with its timestamp and new topic text.
 */
package com.kwai.library.meeting.core.data.im

data class ImUpdateConferenceMessage(
    val cid: String,
    val ts: Long,
    val newTopic: String
) {
    companion object {
        const val TAG = "updateConference"
    }
}
