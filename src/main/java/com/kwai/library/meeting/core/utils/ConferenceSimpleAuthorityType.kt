/*
 * Conference-wide operations for recording, live streaming, ending the meeting and screen casting,
 * each a distinct bit from 0x1 to 0x20.
 */
package com.kwai.library.meeting.core.utils

//权限类型
enum class ConferenceSimpleAuthorityType(val value: Int) {
    //简单类操作
    OperateStartCloudRecord(0x0000001),
    OperateStopCloudRecord(0x0000002),
    OperateStartLive(0x0000004),
    OperateStopLive(0x0000008),
    OperateEndConference(0x0000010),

    //开始投屏
    OperateStartScreenSharing(0x0000020)
}
