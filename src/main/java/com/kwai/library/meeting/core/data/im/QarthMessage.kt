package com.kwai.library.meeting.core.data.im

/**
 * 信令消息体，message 为按 type 区分的具体消息
 */
data class QarthMessage<T> constructor(
    val version: String?,
    val timestamp: Long,
    val seqId: Long,
    val type: String?,
    val message: T?,
    val source: Int
)
