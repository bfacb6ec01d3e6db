/*
 * Declares chat storage and transfer for a conference. Fetching and sending are suspend functions
 * that return a Flow of State. A local cache of ChatMessage sets is read, added to, pruned and
 * cleared synchronously. Two MutableLiveData fields let any holder both observe and post the
 * unread flag and the data-changed flag.
 */
package com.kwai.library.meeting.core.repository

import androidx.lifecycle.MutableLiveData
import com.kuaishou.video.live.im.CommonImMessage
import com.kwai.library.meeting.core.entity.chat.ChatMessage
import com.kwai.library.meeting.core.entity.chat.ChatPullMessageResponse
import com.kwai.library.meeting.core.network.State
import kotlinx.coroutines.flow.Flow
import java.util.SortedSet

interface ChatRepository {

    val hasUnreadLiveData: MutableLiveData<Boolean>

    val dataChangedLiveData: MutableLiveData<Boolean>

    /**
     * Takes chatType as a raw Int, whereas sendMessage takes CommonImMessage.ChatType, so callers
     * convert between the two. Results come as a SortedSet ordered by its comparator.
     */
    suspend fun fetchMessages(
        chatType: Int,
        conferenceId: String,
        conferenceNum: String
    ) : Flow<State<SortedSet<ChatMessage>>>

    suspend fun sendMessage(
        chatType: CommonImMessage.ChatType,
        conferenceId: String,
        conferenceNum: String,
        message: ChatMessage
    ) : Flow<State<ChatPullMessageResponse>>

    fun removeMessage(message: ChatMessage)

    /**
     * Returns a nullable Set, so callers must handle null as well as empty.
     */
    fun getCacheMessages() : Set<ChatMessage>?

    fun addMessagesToCache(set: SortedSet<ChatMessage>, isShowing: Boolean)

    fun clearCache()

}
