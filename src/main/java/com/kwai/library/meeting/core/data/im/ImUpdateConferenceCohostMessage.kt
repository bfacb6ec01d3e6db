/*
 * Carries a cohost change for conference cid: an integer action code and the cohost.
 */
package com.kwai.library.meeting.core.data.im

data class ImUpdateConferenceCohostMessage(
    val cid: String,
    val action: Int,
    val cohost: CoHost
) {
    companion object {
        const val TAG = "updateConferenceCohost"
    }
}
