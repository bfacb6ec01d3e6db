/*
 * Operations one member can apply to another. Each value is a distinct single bit from 0x1 to
 * 0x200, so several can share one Int mask.
 */
package com.kwai.library.meeting.core.utils

//互动类操作
enum class ConferenceInteractAuthorityType(val value: Int) {
    OperateMuteAudio(0x0000001),
    OperateUnMuteAudio(0x0000002),
    OperateMuteVideo(0x0000004),
    OperateUnMuteVideo(0x0000008),
    OperateKickout(0x0000010),
    OperateSetHost(0x0000020),
    OperateRetrieveHost(0x0000040),
    OperateSetCohost(0x0000080),
    OperateUnSetCohost(0x0000100),
    OperateStopScreenSharing(0x0000200)
}
