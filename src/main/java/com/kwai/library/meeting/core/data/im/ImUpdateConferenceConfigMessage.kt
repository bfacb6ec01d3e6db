/*
 * Holds conference settings as integer flags plus a timestamp; allowUnmuteChangeToTrue alone is
 * var, so it can be set after construction.
 */
package com.kwai.library.meeting.core.data.im

data class ImUpdateConferenceConfigMessage(
    val allowOpenCamera: Int,
    val allowUnmute: Int,
    val cid: String,
    val defaultCloseCamera: Int,
    val defaultMute: Int,
    val muteAll: Int,
    val shareScreenPermission: Int,
    val ts: Long,
    var allowUnmuteChangeToTrue: Boolean
) {
    companion object {
        const val TAG = "updateConferenceConfig"
    }
}
