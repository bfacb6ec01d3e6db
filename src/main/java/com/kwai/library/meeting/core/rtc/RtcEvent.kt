/*
 * Pairs an event name with an untyped payload. The companion's constants are the names, so a
 * reader must cast obj according to what.
 */
package com.kwai.library.meeting.core.rtc

class RtcEvent(
  val what: String,
  val obj: Any?,
) {
  companion object {
    const val JOIN_CHANNEL = "JOIN_CHANNEL" //加入频道成功回调
    const val USER_JOIN = "USER_JOIN" //有人加入频道
    const val IM_RECEIVE_MESSAGE = "IM_RECEIVE_MESSAGE" //收到IM消息
    const val DEBUG_INFO = "DEBUG_INFO" //DEBUG信息
    const val RCT_STATS_MESSAGE = "RCT_STATS_MESSAGE" //RTC stats 消息
    const val RCT_CAPTURE_SIZE_MESSAGE = "RCT_CAPTURE_SIZE_MESSAGE" //屏幕大小
    const val NETWORK_QUALITY_MESSAGE = "NETWORK_QUALITY_MESSAGE" //网络质量消息
  }
}
