/*
 * Robolectric tests that bind meeting-page presenters to a real inflated page and drive them
 * through view models logged in to a local MeetingServer. setUp starts the server, logs in a host
 * and a guest as two separate ViewModels, puts the guest in the host's meeting, and gives the host
 * its role. page() builds an activity whose ViewModelProvider hands back exactly those ViewModels
 * instances, so presenters that look view models up by class get the objects the test drives; it
 * then attaches PageFragment synchronously so its binding is ready. Each test binds one presenter
 * with onBind, acts through view models or taps, and awaits the view state, because server replies
 * and pushes arrive asynchronously.
 */
package com.kwai.library.meeting.core.features

import android.media.projection.MediaProjection
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.kuaishou.video.live.im.CommonImMessage
import com.kuaishou.video.live.im.ImUser
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentMeetingPageBinding
import com.kwai.library.meeting.core.entity.chat.ChatMessage
import com.kwai.library.meeting.core.entity.chat.SendState
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordPresenter
import com.kwai.library.meeting.core.features.setting.MeetingSettingPresenter
import com.kwai.library.meeting.core.features.sharescreen.MEDIA_PROJECTION_FOR_CONTENT
import com.kwai.library.meeting.core.features.sharescreen.ShareScreenPresenter
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.ui.inWindows
import com.kwai.library.meeting.core.ui.tap
import com.kwai.library.meeting.core.viewmodels.ViewModels
import meetingserver.MeetingServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

/** The meeting page as MeetingFragment builds it: its binding, and the presenters bound to it. */
class PageFragment : Fragment() {
    /**
     * Set in onCreateView, so it may only be read once the fragment's view exists; page()
     * guarantees that through commitNow.
     */
    lateinit var binding: FragmentMeetingPageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here; the fragment manager adds the returned root itself.
        binding = FragmentMeetingPageBinding.inflate(inflater, container, false)
        return binding.root
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class MeetingPresentersTest {
    /**
     * JUnit makes a fresh instance per test, so each test gets its own server.
     */
    private val server = MeetingServer()
    private lateinit var host: ViewModels
    private lateinit var guest: ViewModels

    @Before
    fun setUp() {
        server.start()
        ViewModels.setUp()
        // Two separate logins with different numbers give two distinct users with their own view
        // models.
        host = ViewModels().login(server, "13800000121")
        guest = ViewModels().login(server, "13800000122")
        host.withGuestIn(guest)
        // the stand-in server's profile carries no conference role; the host push sets it
        host.client.userDataSource.updateUserRole(host.client.self.userId, 1)
    }

    @After
    fun tearDown() {
        // One call stops the server and cleans up both apps' view models.
        ViewModels.tearDown(server, host, guest)
    }

    /** The meeting page of one app, its activity holding that app's view models. */
    private fun page(vms: ViewModels): PageFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Seven view models, each of a different class, which the factory below can tell apart.
        val models = listOf<ViewModel>(vms.conference, vms.interactive, vms.cloudRecord, vms.im, vms.participants,
            vms.devices, vms.more)
        val provider = ViewModelProvider(activity, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = models.first { modelClass.isInstance(it) } as T
        })
        // Requesting each class once stores the given instance in the activity's ViewModelStore,
        // so every later lookup by that class returns it.
        models.forEach { provider.get(it.javaClass) }
        val fragment = PageFragment()
        // commitNow runs the transaction synchronously, so onCreateView has run and binding is
        // initialised when this returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun theRecordingBannerFollowsTheRecording() {
        val page = page(host)
        CloudRecordPresenter(page, page.binding).onBind()
        host.cloudRecord.requestStartRecord()
        // The banner must turn visible only together with the recording state, and hide again
        // after stop.
        await { host.cloudRecord.isRecording && page.binding.cloudRecordControllerLayout.visibility == View.VISIBLE }
        host.cloudRecord.requestStopRecord()
        await { page.binding.cloudRecordControllerLayout.visibility != View.VISIBLE }
    }

    @Test
    fun theMoreButtonShowsUnreadChat() {
        val page = page(host)
        // Bound to the host's page, so the red dot reflects unread chat on the host's side.
        MeetingSettingPresenter(page, page.viewLifecycleOwner, page.lifecycleScope, page.binding,
            host.interactive, host.cloudRecord, host.conference, host.participants, host.devices, host.more, host.im).onBind()
        // The guest sends a group text to the meeting; the host has not read it, so the host's
        // more button must show its dot.
        guest.chat.sendMessage(ChatMessage("1.0", "m-1",
            ImUser.newBuilder().setUserId(guest.client.self.userId).build(),
            CommonImMessage.ChatType.C2G, CommonImMessage.MsgType.TEXT, 0L, System.currentTimeMillis(),
            "hi", ImUser.getDefaultInstance(), "session_id", SendState.WAITING))
        await { page.binding.moreRedDotView.visibility == View.VISIBLE }
    }

    @Test
    fun theMoreMenuOffersRecordChatAndBeautyAndItsRecordItemStartsTheRecording() {
        val page = page(host)
        MeetingSettingPresenter(page, page.viewLifecycleOwner, page.lifecycleScope, page.binding,
            host.interactive, host.cloudRecord, host.conference, host.participants, host.devices, host.more, host.im).onBind()
        page.binding.moreButton.tap()
        // Tapping "more" opens the menu in a separate window, hence the lookup through inWindows,
        // awaited until its list has laid out three rows.
        await { (inWindows<RecyclerView>(R.id.recycler_view)?.childCount ?: 0) == 3 }
        val items = inWindows<RecyclerView>(R.id.recycler_view)!!
        val app = page.requireContext()
        // The chat label is compared as a literal string, the other two through string resources.
        assertEquals(listOf(app.getString(R.string.record_cloud), "聊天", app.getString(R.string.beauty_face)),
            (0 until 3).map { items.getChildAt(it).findViewById<TextView>(R.id.item)!!.text.toString() })
        // Clicking the first row, the record item, starts cloud recording.
        items.getChildAt(0).performClick()
        await { host.cloudRecord.isRecording }
    }

    @Test
    fun sharingTheScreenTurnsTheSharersButtonToStopAndTellsTheOthers() {
        // Both apps get a page with a share presenter, the host as sharer and the guest as a
        // viewer.
        fun presenter(vms: ViewModels) = page(vms).also {
            ShareScreenPresenter(it, it.viewLifecycleOwner, it.binding, vms.participants, vms.devices, vms.interactive, vms.rtc).onBind()
        }
        val sharer = presenter(host)
        presenter(guest)
        // The toast text found in any open window, or null while no toast is shown.
        fun toast() = inWindows<TextView>(R.id.toast_text)?.text?.toString()
        val name = host.client.self.displayName

        sharer.binding.screenShareButton.tap()
        inWindows<View>(R.id.share_screen_text_view)!!.tap()
        // Choosing screen sharing starts the system's capture request with the
        // MEDIA_PROJECTION_FOR_CONTENT request code.
        assertEquals(MEDIA_PROJECTION_FOR_CONTENT, shadowOf(sharer.requireActivity()).nextStartedActivityForResult.requestCode)
        // the capture the system grants for that request (the host has no screen capture here)
        host.devices.startScreenCapture(Shadow.newInstanceOf(MediaProjection::class.java))
        // Once capture starts, the stop bar appears and a toast names the sharer.
        await { sharer.binding.stopScreenLayout.isVisible && toast() == sharer.getString(R.string.user_start_share, name) }
        // The share button's label switches to the literal stop text while sharing.
        assertEquals("停止共享", sharer.binding.screenShareButton.text.toString())

        sharer.binding.stopScreenTextView.tap()
        // Stopping hides the stop bar, shows the stop toast naming the sharer, and clears the
        // host's own screen-share flag.
        await { !sharer.binding.stopScreenLayout.isVisible && toast() == sharer.getString(R.string.user_stop_share, name) }
        assertFalse(host.participants.getSelfUserInfo().isScreenShare)
    }
}
