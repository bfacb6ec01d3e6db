/*
 * Turns the repository's speaker flows into LiveData for the UI. These are the full speaker list,
 * the current speaker taken as the first entry of that list, the separately reported activated
 * speaker, and screen capture size messages. A coroutine in viewModelScope also collects the
 * speaker list and keeps a flag for whether the local user is among the speakers. That coroutine
 * ends when the ViewModel is cleared.
 */
package com.kwai.library.meeting.core.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kwai.library.meeting.basic.asMutableLiveData
import com.kwai.library.meeting.core.data.rtc.RtcScreenCaptureSizeMessage
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.repository.SpeakerRepository
import com.kwai.library.meeting.core.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SpeakerViewModel @Inject constructor(
        private val userRepository: UserRepository,
        private val speakerRepository: SpeakerRepository,
) : ViewModel() {

    // 当前说话人为说话人列表中的第一个
    private val _currentSpeakerLiveData =
            speakerRepository.getSpeakersUserInfoFlow().map { it.firstOrNull() }.distinctUntilChanged()
                    .asMutableLiveData()
    /**
     * distinctUntilChanged drops repeated equal values, so only a changed activated speaker is
     * passed on.
     */
    private val _currentActivatedSpeaker =
            speakerRepository.getCurrentActivatedSpeakerFlow().distinctUntilChanged()
                    .asMutableLiveData()
    /**
     * Unlike the current and activated speaker streams, capture size messages are passed on
     * without filtering repeats.
     */
    private val _screenCaptureSizeLiveData =
            speakerRepository.getRtcScreenCaptureSizeFlow().asMutableLiveData()
    private val _speakersLiveData =
            speakerRepository.getSpeakersUserInfoFlow().asMutableLiveData()
    private val _isSelfSpeakingLiveData =
            MutableLiveData<Boolean>()

    val currentSpeakerLiveData: MutableLiveData<UserInfo?>
        get() = _currentSpeakerLiveData
    val currentActivatedSpeaker: MutableLiveData<UserInfo?>
        get() = _currentActivatedSpeaker
    val speakersLiveData: MutableLiveData<List<UserInfo>>
        get() = _speakersLiveData
    val isSelfSpeakingLiveData: MutableLiveData<Boolean>
        get() = _isSelfSpeakingLiveData
    val screenCaptureSizeLiveData: MutableLiveData<RtcScreenCaptureSizeMessage>
        get() = _screenCaptureSizeLiveData

    init {
        // 判断本端是否在说话
        viewModelScope.launch {
            speakerRepository.getSpeakersUserInfoFlow().collect { speakers ->
                val isSelfSpeaking = speakers.firstOrNull {
                    // An empty speaker list gives false. The self id is fetched again for each
                    // speaker compared.
                    it.userId == userRepository.getSelfUserId()
                } != null
                // The comparison skips posting a flag equal to the current value. Because
                // postValue takes effect later on the main thread, value does not yet show a post
                // that is still pending.
                if (_isSelfSpeakingLiveData.value != isSelfSpeaking) {
                    _isSelfSpeakingLiveData.postValue(isSelfSpeaking)
                }
            }
        }
    }

}
