package com.kwai.library.meeting.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.kuaishou.video.live.im.CommonImMessage
import com.kwai.library.meeting.core.entity.chat.ChatMessage
import com.kwai.library.meeting.core.entity.chat.SendState
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.repository.ChatRepository
import com.kwai.library.meeting.core.repository.ConferenceRepository

import java.util.SortedSet

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ChatViewModel @Inject constructor(
    private val chatRepository: ChatRepository,
    private val conferenceRepository: ConferenceRepository
) : ViewModel() {

    private val _sendMessageErrorLiveData: MutableLiveData<ChatMessage> = MutableLiveData()
    val sendMessageErrorLiveData: LiveData<ChatMessage>
        get() = _sendMessageErrorLiveData

    val dataChangedLiveData: MutableLiveData<Boolean> = chatRepository.dataChangedLiveData

    val pendingShowMessages: Set<ChatMessage>
        get() = chatRepository.cacheMessages

    fun sendMessage(message: ChatMessage) {
        // Runs in viewModelScope, so collection stops when this ViewModel is cleared.
        viewModelScope.launch {
            chatRepository.sendMessage(
                CommonImMessage.ChatType.C2G,
                conferenceRepository.conferenceId,
                conferenceRepository.conferenceInfo.conferenceNumber,
                message
            )
                .collect {
                    // Only failed results are reported; the same message instance is posted, so it
                    // can be passed to retrySendMessage.
                    if (it.isFailed()) {
                        _sendMessageErrorLiveData.postValue(message)
                    }
                }
        }
    }

    fun retrySendMessage(message: ChatMessage) {
        // The old entry is removed first, then the message gets a new time-based id and WAITING
        // state before being sent again.
        chatRepository.removeMessage(message)
        message.id = System.currentTimeMillis().toString()
        message.sendState = SendState.WAITING
        sendMessage(message)
    }

    /**
     * Always requests the first page, page number 0, of the current conference.
     */
    suspend fun fetchMessages(): Flow<State<SortedSet<ChatMessage>>> {
        return chatRepository.fetchMessages(
            mCurrentPageNum = 0,
            mMeetingId = conferenceRepository.conferenceId,
            mConferenceNumber = conferenceRepository.conferenceInfo.conferenceNumber
        )
    }

    fun clearCache() {
        chatRepository.clearCache()
    }

}
