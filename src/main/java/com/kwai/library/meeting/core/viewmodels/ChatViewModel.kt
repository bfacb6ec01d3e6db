/*
 * Sends and fetches chat messages for the current conference's group chat, always using the C2G
 * chat type with the conference id and number read from ConferenceRepository at call time. A send
 * runs in viewModelScope and reports each failed result through sendMessageErrorLiveData. A retry
 * drops the old message, gives it a fresh id and WAITING state, and resends it. Cached messages,
 * the data-changed signal and cache clearing are passed straight through to ChatRepository.
 */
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

    /**
     * Receives the message whose send failed, so the UI can mark it and offer a retry.
     */
    private val _sendMessageErrorLiveData: MutableLiveData<ChatMessage> = MutableLiveData()
    val sendMessageErrorLiveData: LiveData<ChatMessage>
        get() = _sendMessageErrorLiveData

    /**
     * The same LiveData instance the repository owns, so changes the repository posts reach
     * observers of this view model directly.
     */
    val dataChangedLiveData: MutableLiveData<Boolean> = chatRepository.dataChangedLiveData

    /**
     * Falls back to an empty set when the repository has no cache, so callers never get null.
     */
    val pendingShowMessages: Set<ChatMessage>
        get() = chatRepository.getCacheMessages() ?: emptySet()

    fun sendMessage(message: ChatMessage) {
        // Runs in viewModelScope, so the send and its result collection are cancelled when the
        // view model is cleared.
        viewModelScope.launch {
            chatRepository.sendMessage(
                CommonImMessage.ChatType.C2G,
                conferenceRepository.getConferenceId(),
                conferenceRepository.getConferenceInfo().conferenceNumber,
                message
            )
                .collect {
                    // Every failed state posts the original message object; postValue is used
                    // because collection may run off the main thread.
                    if (it.isFailed()) {
                        _sendMessageErrorLiveData.postValue(message)
                    }
                }
        }
    }

    fun retrySendMessage(message: ChatMessage) {
        // The old entry is removed before its id is replaced, so the repository gets the message
        // as it was when it failed.
        chatRepository.removeMessage(message)
        // The new id is the current time in milliseconds as a string.
        message.id = System.currentTimeMillis().toString()
        message.sendState = SendState.WAITING
        sendMessage(message)
    }

    /**
     * Pulls the group chat of the current conference, the chat type that [sendMessage] sends to.
     */
    suspend fun fetchMessages(): Flow<State<SortedSet<ChatMessage>>> {
        // Passes the chat type as its ordinal, while sendMessage passes the enum value itself.
        return chatRepository.fetchMessages(
            chatType = CommonImMessage.ChatType.C2G.ordinal,
            conferenceId = conferenceRepository.getConferenceId(),
            conferenceNum = conferenceRepository.getConferenceInfo().conferenceNumber
        )
    }

    fun clearCache() {
        chatRepository.clearCache()
    }

}
