/*
 * Gson request body with a participant's microphone, camera and join strategy values, plus an
 * optional password that defaults to null.
 */
package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

data class UserJoinInfoRequest(
    @SerializedName("microphoneState")
    val microphoneState: Int,
    @SerializedName("cameraState")
    val cameraState: Int,
    @SerializedName("joinStrategy")
    val joinStrategy: Int,
    val pwd: String? = null
)
