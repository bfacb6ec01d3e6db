/*
 * Request body naming a conference, an integer action code and its target participant.
 */
package com.kwai.library.meeting.core.network

data class ControlCoHostRequest(
    /** 会议id */
    val conferenceId: String,
    /**
     * 操作类型
     */
    val action: Int,
    /**
     * 跟操作相关的目标用户
     */
    val targetParticipant: TargetParticipant
)
