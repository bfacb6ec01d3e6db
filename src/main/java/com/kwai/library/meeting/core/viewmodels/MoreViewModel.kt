package com.kwai.library.meeting.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.kwai.library.meeting.core.repository.ChatRepository
import javax.inject.Inject

/**
 * Backs the meeting's "more" button: its red dot shows while chat messages are unread.
 */
class MoreViewModel @Inject constructor(
    chatRepository: ChatRepository
) : ViewModel() {
    val hasUnreadLiveData: LiveData<Boolean> = chatRepository.hasUnreadLiveData
}
