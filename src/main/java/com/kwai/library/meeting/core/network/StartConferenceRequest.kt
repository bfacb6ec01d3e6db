/*
 * Gson request body for starting a conference, with a topic, a host join strategy and the nested
 * user join settings.
 */
package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

data class StartConferenceRequest(
    @SerializedName("topic")
    val topic: String,
    @SerializedName("userJoinInfo")
    val userJoinInfo: UserJoinInfoRequest,
    @SerializedName("hostJoinStrategy")
    val hostJoinStrategy: Int
)
