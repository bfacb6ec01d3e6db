/*
 * Backs SpeakerRepository with speaker data from UserDataSource and the screen capture size stream
 * from Rtc. getCurrentSpeaker is a one-time read of the data source's current value. The other
 * getters return flows that callers observe for changes.
 */
package com.kwai.library.meeting.core.repository

import com.kwai.library.meeting.core.data.UserDataSource
import com.kwai.library.meeting.core.data.rtc.RtcScreenCaptureSizeMessage
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.rtc.Rtc
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class DefaultSpeakerRepository @Inject constructor(private val rtc: Rtc, private val userDataSource: UserDataSource) : SpeakerRepository {

	override fun getCurrentSpeaker(): UserInfo? = userDataSource.currentSpeaker

	override fun getCurrentActivatedSpeakerFlow(): Flow<UserInfo?> = userDataSource.currentActivatedSpeakersFlow

	override fun getSpeakersUserInfoFlow(): Flow<List<UserInfo>> = userDataSource.activeSpeakersFlow

	override fun getSpeakerStateFlow(): Flow<UserInfo> = userDataSource.speakerStateChangedFlow

	override fun getRtcScreenCaptureSizeFlow(): Flow<RtcScreenCaptureSizeMessage> = rtc.rtcScreenCaptureSizeFlow
}
