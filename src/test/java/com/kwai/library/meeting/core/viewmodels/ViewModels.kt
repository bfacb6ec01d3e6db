package com.kwai.library.meeting.core.viewmodels

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import com.kwai.library.meeting.core.di.MeetingStateRepositoryModule
import com.kwai.library.meeting.core.repository.DefaultDeviceRepository
import com.kwai.library.meeting.core.repository.DefaultSingletonRepository
import com.kwai.library.meeting.core.repository.DefaultSpeakerRepository
import com.kwai.library.meeting.core.repository.DefaultUserRepository
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.repository.MeetingClient
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.widget.popup.bubble.strategy.DefaultBubbleConflictStrategy
import com.kwai.library.widget.popup.common.PopupGlobalConfig
import com.kwai.library.widget.popup.dialog.strategy.DefaultDialogConflictStrategy
import com.velbeno.gifshow.widget.popup.KwaiPopupManager
import com.velbeno.utility.GlobalConfig
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The view models of one app, each built from the same parts the Dagger component's ViewModelCImpl
 * hands it (one retained component: one conference repository, user repository, device repository,
 * meeting state and so on; AccountViewModel and ConferenceViewModel get their own
 * DefaultUserRepository, as there).
 */
class ViewModels(val client: MeetingClient) {
    val device = DefaultDeviceRepository(client.rtc)
    val meetingState = MeetingStateRepositoryModule().provideMeetingStateRepository()
    val speakers = DefaultSpeakerRepository(client.rtc, client.userDataSource)
    val singleton = DefaultSingletonRepository()

    val account by lazy { AccountViewModel(client.account, DefaultUserRepository(client.userDataSource), client.conference) }
    val loginPhone by lazy { LoginPhoneViewModel(client.account) }
    val conference by lazy { ConferenceViewModel(client.rtc, DefaultUserRepository(client.userDataSource), device, client.conference) }
    val devices by lazy { DeviceViewModel(device, client.users, client.conference) }
    val participants by lazy { ParticipantViewModel(client.self, client.users, client.conference, client.schedule) }
    val main by lazy { MeetingMainViewModel(client.conference, client.users, speakers, meetingState) }
    val speaker by lazy { SpeakerViewModel(client.users, speakers) }
    val im by lazy { ImViewModel(client.users, client.im, client.conference) }
    val chat by lazy { ChatViewModel(client.chat, client.conference) }
    val more by lazy { MoreViewModel(client.chat) }
    val cloudRecord by lazy { CloudRecordViewModel(client.im, client.cloudRecord, client.conference, client.users) }
    val interactive by lazy { InteractiveViewModel(meetingState) }
    val singletonVm by lazy { SingletonViewModel(singleton) }
    val inviteMember by lazy { InviteMemberViewModel(client.users) }

    /** Opens the websocket and starts a meeting from the start page's fields; returns its number. */
    fun startMeeting(topic: String = "Weekly"): String {
        im.connect()
        val starts = conference.startLiveData.record()
        conference.topicInput.set(topic)
        conference.start()
        await { starts.lastOrNull() is State.Success }
        return client.conference.getConferenceInfo().conferenceNumber
    }

    /** Opens the websocket and joins the meeting from the join page's fields (no password). */
    fun joinMeeting(number: String) {
        im.connect()
        val starts = conference.startLiveData.record()
        conference.conferenceNumberInput.set(number)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        conference.join(activity, false, {}, {}, {}, {})
        await { starts.lastOrNull() is State.Success }
    }

    companion object {
        /** What the app's start does before these view models run: the shared context and the popups. */
        fun setUp() {
            MeetingClient.setUp()
            val app: Application = RuntimeEnvironment.getApplication()
            GlobalConfig.setApplicationContext(app)
            // one start per test: the previous test's application is let go
            PopupGlobalConfig::class.java.getDeclaredField("sApplication").apply { isAccessible = true }.set(null, null)
            PopupGlobalConfig.init(app, PopupGlobalConfig.Config().apply {
                setPopupManager(KwaiPopupManager(DefaultDialogConflictStrategy(), DefaultBubbleConflictStrategy()))
            })
        }

        /** Every value the LiveData takes from now on. */
        fun <T> LiveData<T>.record(): MutableList<T?> {
            val values = mutableListOf<T?>()
            observeForever { values.add(it) }
            return values
        }
    }
}
