/*
 * Pairs an event name with an optional payload. The companion holds the twelve names that
 * UserDataSource.postUserEvent switches on. Each value equals its constant's name, so the
 * constants and the literals used there match, and the expected payload type depends on the name.
 */
package com.kwai.library.meeting.core.data

class UserEvent(
    val what: String,
    val obj: Any?
) {
    companion object {

        const val USER_JOIN = "USER_JOIN"

        const val USER_OFFLINE = "USER_OFFLINE"

        const val USER_COUNT_CHANGED = "USER_COUNT_CHANGED"

        const val SPEAKER_AUDIO_ENABLE_CHANGED = "SPEAKER_AUDIO_ENABLE_CHANGED"

        const val SPEAKER_VIDEO_ENABLE_CHANGED = "SPEAKER_VIDEO_ENABLE_CHANGED"

        const val ACTIVE_SPEAKERS = "ACTIVE_SPEAKERS"

        const val USER_AUDIO_ENABLE_CHANGED = "USER_AUDIO_ENABLE_CHANGED"

        const val USER_VIDEO_ENABLE_CHANGED = "USER_VIDEO_ENABLE_CHANGED"

        const val SELF_MICROPHONE_ENABLE_STATE = "SELF_MICROPHONE_ENABLE_STATE"

        const val SELF_CAMERA_ENABLE_STATE = "SELF_CAMERA_ENABLE_STATE"

        const val USER_SCREEN_SHARE_START = "USER_SCREEN_SHARE_START"

        const val USER_SCREEN_SHARE_STOP = "USER_SCREEN_SHARE_STOP"

    }
}
