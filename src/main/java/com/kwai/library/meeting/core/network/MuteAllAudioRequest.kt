package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

/**
 * mute and unmute the targets request body
 */
data class MuteAllAudioRequest(
    @SerializedName("conferenceId") val conferenceId: String,
    @SerializedName("forceMute") val forceMute: Boolean = false,
    /** valid value: 0: disable unmuting audio  1: allow unmuting audio.*/
    val allowUnmute: Int  = 1
)
