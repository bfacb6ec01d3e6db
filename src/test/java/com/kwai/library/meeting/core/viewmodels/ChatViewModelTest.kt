/*
 * Exercises ChatViewModel between two logged-in ViewModels in one meeting: the host sends, and the
 * guest sees an unread dot and fetches. message builds a text ChatMessage with a fresh id taken
 * from nanoTime and the state WAITING. Sending moves it to COMPLETE or ERROR, which the tests
 * watch on the message itself and in pendingShowMessages. History paging and a retry after a
 * server-side refusal are covered too.
 */
package com.kwai.library.meeting.core.viewmodels

import com.kuaishou.video.live.im.CommonImMessage
import com.kuaishou.video.live.im.ImUser
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.entity.chat.ChatMessage
import com.kwai.library.meeting.core.entity.chat.SendState
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.viewmodels.ViewModels.Companion.record
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import meetingserver.MeetingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class ChatViewModelTest {
    private val server = MeetingServer()
    private lateinit var host: ViewModels
    private lateinit var guest: ViewModels

    @Before
    fun setUp() {
        server.start()
        ViewModels.setUp()
        host = ViewModels().login(server, "13800000061")
        guest = ViewModels().login(server, "13800000062")
        // withGuestIn puts the guest into the host's meeting, where the group (C2G) messages are
        // delivered.
        host.withGuestIn(guest)
    }

    @After
    fun tearDown() {
        ViewModels.tearDown(server, host, guest)
    }

    /** A text message as the chat page builds it. */
    private fun message(from: ViewModels, text: String) = ChatMessage(
        "1.0", System.nanoTime().toString(),
        ImUser.newBuilder().setUserId(from.client.self.userId).setName(from.client.self.displayName).build(),
        CommonImMessage.ChatType.C2G, CommonImMessage.MsgType.TEXT, 0L, System.currentTimeMillis(),
        text, ImUser.getDefaultInstance(), "session_id", SendState.WAITING
    )

    @Test
    fun aSentMessageLightsTheOthersRedDotAndIsFetched() {
        val unread = guest.more.hasUnreadLiveData.record()
        host.chat.sendMessage(message(host, "hello"))
        // The unread dot is recorded from the guest's MoreViewModel, not from the chat model.
        await { unread.lastOrNull() == true }

        // fetchMessages emits Loading first, so first waits for the first value that is not
        // Loading.
        val fetched = runBlocking { guest.chat.fetchMessages().first { it !is State.Loading } }
        assertEquals(listOf("hello"), (fetched as State.Success).data.map { it.content })
        // reading the pending messages clears the dot
        assertTrue(guest.chat.pendingShowMessages.any { it.content == "hello" })
        await { unread.last() == false }
    }

    @Test
    fun eachPullOfTheHistoryGoesFurtherBack() {
        for (i in 1..41) {
            val sent = message(host, "m$i")
            host.chat.sendMessage(sent)
            // Waiting for COMPLETE before each next send keeps the server's order the same as the
            // loop order.
            await { sent.sendState == SendState.COMPLETE }
        }
        // closing the chat keeps the newest 20 (m22 to m41); pulling down fetches the pages before
        host.chat.clearCache()
        val pull = { runBlocking { (host.chat.fetchMessages().first { it !is State.Loading } as State.Success).data.map { it.content } } }
        // With m22 to m41 still cached, the first pull returns the 20 before them, m2 to m21, and
        // the second pull returns the one that is left, m1.
        assertEquals((2..21).map { "m$it" }, pull())
        assertEquals(listOf("m1"), pull())
    }

    @Test
    fun aFailedMessageIsReportedAndSentAgainOnRetry() {
        val errors = host.chat.sendMessageErrorLiveData.record()
        val conference = server.conference(host.client.conference.getConferenceId())!!
        // State 2 makes the server refuse the message; setting it back to 1 below lets sends
        // through again.
        conference.state = 2
        val sent = message(host, "again")
        host.chat.sendMessage(sent)
        await { errors.isNotEmpty() }
        // The failed message is pushed through sendMessageErrorLiveData, and the same entry stays
        // in pendingShowMessages marked ERROR.
        assertEquals("again", errors.last()!!.content)
        assertEquals(SendState.ERROR, host.chat.pendingShowMessages.single().sendState)

        conference.state = 1
        host.chat.retrySendMessage(errors.last()!!)
        // The retry reuses the pending entry, so there is still a single entry and the server ends
        // up holding exactly one chat message.
        await { host.chat.pendingShowMessages.singleOrNull()?.sendState == SendState.COMPLETE }
        assertEquals(1, conference.chat.size)
    }
}
