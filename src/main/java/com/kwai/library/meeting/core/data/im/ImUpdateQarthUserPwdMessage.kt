/*
 * Immutable IM message value holding a user id and cid, labelled by TAG.
 */
package com.kwai.library.meeting.core.data.im

data class ImUpdateQarthUserPwdMessage(

    val userId: String,
    val cid: String
) {
    companion object {
        const val TAG = "updateQarthUserPwd"
    }
}
