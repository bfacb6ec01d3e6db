package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

/**
 * 心跳上报的请求体
 */
data class HeartBeatReportConferenceRequest(
    @SerializedName("conferenceId") val conferenceId: String
)
