/*
 * Pairs a user id with a conference id under the constant TAG.
 */
package com.kwai.library.meeting.core.data.im

data class ImUpdateQarthUserProfileMessage(
    val userId: String,
    val cid: String
) {
    companion object {
        const val TAG = "updateQarthUserProfile"
    }
}
