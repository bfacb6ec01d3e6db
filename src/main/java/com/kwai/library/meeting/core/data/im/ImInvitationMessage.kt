/*
 * Immutable conference invitation holding caller identity and photo, conference id and topic,
 * camera, mic and mode values, and a timestamp.
 */
package com.kwai.library.meeting.core.data.im

data class ImInvitationMessage(
    val callerDisplayName: String,
    val callerId: String,
    val callerPhoto: String,
    val camera: Int,
    val cid: String,
    val conferenceTopic: String,
    val mic: Int,
    val mode: Int,
    val ts: Long,
) {
    companion object {
        /**
         * Compile-time string constant naming this message kind.
         */
        const val TAG = "conferenceInvitation"
    }
}
