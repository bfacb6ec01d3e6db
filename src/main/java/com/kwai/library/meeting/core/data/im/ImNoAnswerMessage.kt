/*
 * Immutable no-answer notice holding the conference id, a timestamp, the user's id and the reason
 * text.
 */
package com.kwai.library.meeting.core.data.im

data class ImNoAnswerMessage(
    val cid: String,
    val ts: Long,
    val userId: String,
    val reason: String
) {
    companion object {
        const val TAG = "noAnswer"
    }
}
