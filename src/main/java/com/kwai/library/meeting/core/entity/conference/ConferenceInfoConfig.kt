package com.kwai.library.meeting.core.entity.conference

/**
 *  会议信息配置数据
 */
data class ConferenceInfoConfig(val state: Int, val needPwd: Int) {

}
