package com.kwai.library.meeting.core.entity.conference

/**
 * The constructor value isn't stored; map codes through getConferenceScheduleState.
 */
enum class ConferenceScheduleState(state: Int) {
    UNKNOWN(0),//未知
    UPCOMING(1),//即将开始
    IN_PROGRESS(2),//进行中（已开始）
    IDLE(3),//无状态
    END(4),//已结束
    CANCELLED(5)//已失效
}
