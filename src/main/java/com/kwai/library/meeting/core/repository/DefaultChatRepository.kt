/*
 * Keeps an in-memory chat history for a meeting and tells observers when it changes or gains
 * unread messages. Messages enter the shared cache from three sources: the RTC instant-message
 * flow, pulled history pages and messages the user sends. Each incoming payload is a Base64 string
 * that decodes to a CommonImMessage protobuf, which is wrapped in a ChatMessage. Sent messages go
 * into the cache first and are then updated in place, by id, to complete or error once the send
 * request finishes.
 */
package com.kwai.library.meeting.core.repository

import androidx.lifecycle.MutableLiveData
import com.kuaishou.video.live.im.CommonImMessage
import com.kuaishou.video.live.im.ImText
import com.kwai.library.meeting.core.data.UserDataSource
import com.kwai.library.meeting.core.data.remote.ChatApiService
import com.kwai.library.meeting.core.entity.chat.ChatMessage
import com.kwai.library.meeting.core.entity.chat.ChatPullMessageResponse
import com.kwai.library.meeting.core.entity.chat.SendState
import com.kwai.library.meeting.core.network.ApiResponse
import com.kwai.library.meeting.core.network.ChatSendMessageRequest
import com.kwai.library.meeting.core.network.PullMessageRequest
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.rtc.Rtc
import java.util.Base64
import java.util.SortedSet
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class DefaultChatRepository @Inject constructor(
    private val rtc: Rtc,
    private val chatApiService: ChatApiService,
    private val userDataSource: UserDataSource
) : ChatRepository {

    /**
     * Shared by the RTC collector, the request flows and UI callers. The set drops any entry equal
     * to one already held.
     */
    private var messageCache = CopyOnWriteArraySet<ChatMessage>()

    override val hasUnreadLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    override val dataChangedLiveData: MutableLiveData<Boolean> = MutableLiveData()

    init {
        // Collection starts in GlobalScope at construction, so it is not cancelled with any screen
        // and lasts as long as the process.
        rtc
            .imChatFlow
            .onEach {
                try {
                    val imMessage = CommonImMessage.parseFrom(Base64.getDecoder().decode(it))
                    val chatMessage = ChatMessage(imMessage)
                    // The user's own messages are skipped here because sendMessage has already put
                    // them in the cache.
                    if (userDataSource.getSelfUserInfo().userId == chatMessage.from.userId) {
                        return@onEach
                    }

                    // Passing false marks the chat as unread for every message from another
                    // participant.
                    addMessagesToCache(sortedSetOf(chatMessage), false)
                } catch (e: Exception) {
                    // A bad payload is only printed, so one broken message does not end collection
                    // of the flow.
                    e.printStackTrace()
                }
            }
            .launchIn(GlobalScope)
    }

    /**
     * Reading the cache counts as viewing it, so the unread flag is cleared before the copy is
     * built.
     */
    override fun getCacheMessages(): Set<ChatMessage> {
        hasUnreadLiveData.postValue(false)
        // The result is a sorted set of copies made with copy(), ordered by ChatMessage's
        // comparison rather than by cache insertion order.
        val copiedMessageCache = sortedSetOf<ChatMessage>()
        messageCache.forEach {
            copiedMessageCache.add(it.copy())
        }
        return copiedMessageCache
    }

    override fun addMessagesToCache(set: SortedSet<ChatMessage>, isShowing: Boolean) {
        set.forEach {
            messageCache.add(it)
        }
        // isShowing is true when the user is already looking at the chat, so nothing becomes
        // unread.
        if (!isShowing) {
            hasUnreadLiveData.postValue(true)
        }
        // Posted on every call, including calls with an empty set.
        dataChangedLiveData.postValue(true)
    }

    override fun removeMessage(message: ChatMessage) {
        messageCache.remove(message)
    }

    /**
     * Loads the next older page of history and also adds any messages it returns to the cache.
     */
    override suspend fun fetchMessages(
        chatType: Int,
        conferenceId: String,
        conferenceNum: String
    ): Flow<State<SortedSet<ChatMessage>>> {
        return object : NetworkBoundRepository<ChatPullMessageResponse>() {
            override suspend fun fetchFromRemote(): ApiResponse<ChatPullMessageResponse> {
                return chatApiService.fetchMessages(
                    PullMessageRequest(
                        chatType,
                        conferenceId,
                        conferenceNum,
                        0,
                        20,
                        // continue from the seq before the lowest seq among the cached messages
                        if(messageCache.any { it.seq > 0 }) messageCache.filter { it.seq > 0 }.minOf { it.seq } - 1 else 0,
                        0
                    )
                )
            }
        }
            .asFlow()
            .map { State.fromResource(it) }
            .map<State<ChatPullMessageResponse>, State<SortedSet<ChatMessage>>> {
                when (it) {
                    is State.Success -> {
                        val sortedSet = sortedSetOf<ChatMessage>()
                        // Each Base64 string is decoded and parsed to a protobuf message. A parse
                        // failure here is not caught inside this map.
                        it.data.msg.forEach {
                            val imMessage =
                                CommonImMessage.parseFrom(Base64.getDecoder().decode(it))
                            val chatMessage = ChatMessage(imMessage)
                            sortedSet.add(chatMessage)
                        }
                        State.Success<SortedSet<ChatMessage>>(sortedSet).apply {
                            // Empty pages leave both the cache and the unread flag untouched.
                            if (sortedSet.size > 0) {
                                addMessagesToCache(sortedSet, false)
                            }
                        }
                    }
                    is State.Error -> {
                        State.Error(it.errorCode, it.message)
                    }
                    else -> {
                        // Any other state, such as one emitted before the response arrives,
                        // becomes a generic error.
                        State.error()
                    }
                }
            }
    }

    override suspend fun sendMessage(
        chatType: CommonImMessage.ChatType,
        conferenceId: String,
        conferenceNum: String,
        message: ChatMessage
    ): Flow<State<ChatPullMessageResponse>> {
        // The message is shown at once, before the request, with isShowing set to true so it does
        // not count as unread.
        addMessagesToCache(sortedSetOf(message), true)

        return object : NetworkBoundRepository<ChatPullMessageResponse>() {
            override suspend fun fetchFromRemote(): ApiResponse<ChatPullMessageResponse> {
                val imMessage = CommonImMessage.newBuilder()
                    .setVersion("1.0")
                    .setChatType(chatType)
                    .setMsgType(CommonImMessage.MsgType.TEXT)
                    .setContent(
                        ImText.newBuilder().setText(message.content).build().toByteString()
                    ).build()
                return chatApiService.sendMessage(
                    ChatSendMessageRequest(
                        chatType.ordinal,
                        conferenceId,
                        conferenceNum,
                        Base64.getEncoder().encodeToString(imMessage.toByteArray())
                    )
                )
            }

            override suspend fun saveRemoteData(response: ChatPullMessageResponse) {
                // Looked up by id, since the cached entry may be a different object from the
                // message that was passed in.
                val cacheMessage = messageCache.find { it.id == message.id }
                response.msg.forEach {
                    val byteArray = Base64.getDecoder().decode(it)
                    val imMessage = CommonImMessage.parseFrom(byteArray)
                    val chatMessage = ChatMessage(imMessage)
                    // With several returned messages, the seq of the last one is kept.
                    cacheMessage?.seq = chatMessage.seq
                    cacheMessage?.sendState = SendState.COMPLETE
                }
                dataChangedLiveData.postValue(true)
            }

            override suspend fun onError() {
                // If clearCache has already removed the message, nothing is marked, but observers
                // are still notified.
                val cacheMessage = messageCache.find { it.id == message.id }
                cacheMessage?.sendState = SendState.ERROR
                dataChangedLiveData.postValue(true)
            }
        }.asFlow().map { State.fromResource(it) }
    }

    override fun clearCache() {
        // Clearing the cache also drops the unread indicator, even when fewer than 20 messages are
        // held.
        hasUnreadLiveData.postValue(false)
        // keep only the last 20 cached messages
        if(messageCache.size > 20) {
            // take picks the oldest entries in insertion order beyond the last 20. For example, with
            // 25 messages the first 5 go. Only those are removed, so messages added meanwhile stay.
            val removedItems = messageCache.take(messageCache.size - 20)
            messageCache.removeAll(removedItems)
        }
    }

}
