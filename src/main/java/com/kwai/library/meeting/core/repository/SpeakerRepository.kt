/*
 * Exposes speaker data as flows: the voice-activated speaker, which may be null, the list of
 * frequent speakers, and screen-capture size messages. Two deprecated members remain.
 */
package com.kwai.library.meeting.core.repository

import com.kwai.library.meeting.core.data.rtc.RtcScreenCaptureSizeMessage
import com.kwai.library.meeting.core.entity.user.UserInfo
import kotlinx.coroutines.flow.Flow

interface SpeakerRepository {

    @Deprecated(message = "current speaker is invalid!")
    fun getSpeakerStateFlow(): Flow<UserInfo>

    /**
     * 当前正在语音激活的发言人数据
     */
    fun getCurrentActivatedSpeakerFlow():Flow<UserInfo?>

    fun getRtcScreenCaptureSizeFlow() : Flow<RtcScreenCaptureSizeMessage>

    /**
     * 当前界面所有的频繁发言的人数据
     */
    fun getSpeakersUserInfoFlow(): Flow<List<UserInfo>>

    @Deprecated(message = "current speaker is invalid!")
    fun getCurrentSpeaker(): UserInfo?
}
