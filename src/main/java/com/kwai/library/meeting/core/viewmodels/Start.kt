/*
 * Starts a conference from the trimmed topic input. A missing or empty topic posts an error state
 * and sends no request. Otherwise each start result becomes a State: success joins the RTC channel
 * by conference id, and any other state is posted.
 */
package com.kwai.library.meeting.core.viewmodels

import android.text.TextUtils
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.map

internal suspend fun ConferenceViewModel.startConference(force: Boolean) {
    val topic = _topicInput.get()?.trim()
    if (TextUtils.isEmpty(topic)) {

        _startLiveData.postValue(State.error("请先输入会议名称"))
        return
    }
    conferenceRepository.start(topic!!, force)
            .map { State.fromResource(it) }
            .collect {
                if (it is State.Success) {
                    // Setting the LiveData value directly, not posting it, requires this collect
                    // to run on the main thread.
                    _willJoinChannelLiveData.value = true
                    rtc.joinChannel(it.data.conferenceInfo.conferenceId)
                    conferenceStartResponse = it
                } else {
                    _startLiveData.postValue(it)
                }
            }
}
