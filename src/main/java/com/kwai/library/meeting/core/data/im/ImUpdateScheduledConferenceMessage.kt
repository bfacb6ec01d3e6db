/*
 * Immutable notice of a scheduled-conference change carrying its number, topic, start and end
 * times, state, userIdL and userId, schedule id and ts, labelled by TAG.
 */
package com.kwai.library.meeting.core.data.im

/**
 * 预约会议信息修改通知
 */
data class ImUpdateScheduledConferenceMessage(
    val conferenceNumber: String,
    val topic: String,
    val startTime: Long,
    val state: Int,
    val endTime: Long,
    val userIdL: Long,
    val userId: String,
    val scheduleId: String,
    val ts: Long
) {
    companion object {
        const val TAG = "updateScheduledConf"
    }
}
