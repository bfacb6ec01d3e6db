/*
 * Carries a topic change whose constructor takes newTopic first, then cid and ts.
 */
package com.kwai.library.meeting.core.data.im

data class ImUpdateConferenceTopicMessage(
    val newTopic: String,
    val cid: String,
    val ts: Long
) {
    companion object {
        const val TAG = "updateConferenceTopic"
    }
}
