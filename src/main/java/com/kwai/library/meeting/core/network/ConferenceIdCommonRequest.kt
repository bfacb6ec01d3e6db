package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

/**
 * 网络请求通用对象，仅包含会议ID
 */
data class ConferenceIdCommonRequest(
    @SerializedName("conferenceId")
    val conferenceId: String
)
