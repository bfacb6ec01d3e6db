package com.kwai.library.meeting.core.network

import com.google.gson.annotations.SerializedName

/**
 * 取消预定会议
 */
data class ConferenceScheduleCancelRequest(
    @SerializedName("scheduleId")
    val scheduleId: String
)
