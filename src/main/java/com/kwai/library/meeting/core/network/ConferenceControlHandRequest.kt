package com.kwai.library.meeting.core.network

/**
 * @Description: 控制举手发言请求实体类
 */
data class ConferenceControlHandRequest(
    val conferenceId: String,
    val action: Int,
    val allUser:Int,
    val targetParticipants: List<TargetParticipant>
)
