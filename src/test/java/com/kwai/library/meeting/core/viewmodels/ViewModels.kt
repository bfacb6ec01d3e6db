package com.kwai.library.meeting.core.viewmodels

import android.app.Activity
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.kwai.library.meeting.DaggerMeetingApplication_HiltComponents_SingletonC
import com.kwai.library.meeting.core.data.UserDataSource
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.repository.AccountRepository
import com.kwai.library.meeting.core.repository.ConferenceRepository
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.success
import com.kwai.library.meeting.core.repository.MeetingStateRepository
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.library.widget.popup.PopupTestSupport
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import meetingserver.MeetingServer
import net.nashlegend.anypref.AnyPref
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * One user's app: a component built as Hilt_MeetingApplication builds the app's, one retained
 * component, and an activity in it whose HiltViewModelFactory (the one Hilt activities hand to
 * activityViewModels()) creates the view models from the component's map of providers. So the
 * view models share that retained component's repositories, as the meeting screens' fragments do.
 */
class ViewModels {
    private val component = DaggerMeetingApplication_HiltComponents_SingletonC.builder()
        .applicationContextModule(ApplicationContextModule(RuntimeEnvironment.getApplication())).build()
    private val retained = component.retainedComponentBuilder().build()
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val provider = ViewModelProvider(activity, factory())

    /** The component's own objects that the tests look into. */
    inner class Client {
        val app: Application = RuntimeEnvironment.getApplication()
        val self: UserInfo = component.binding("namedUserInfo")
        val userDataSource: UserDataSource = component.binding("userDataSource")
        val rtc: Rtc = component.binding("rtc")
        val account: AccountRepository = component.binding("accountRepository")
        val conference: ConferenceRepository = retained.binding("conferenceRepository")
    }

    val client: Client
    val meetingState: MeetingStateRepository by lazy { retained.binding("meetingStateRepository") }

    init {
        // A new install: the component reads the stored self user once, and finds none.
        AnyPref.clear(UserInfo::class.java, "SELF_USER_INFO")
        client = Client()
    }

    private fun factory(): ViewModelProvider.Factory {
        val activityComponent = (retained as ActivityComponentManager.ActivityComponentBuilderEntryPoint)
            .activityComponentBuilder().activity(activity).build()
        val factories = (activityComponent as DefaultViewModelFactories.ActivityEntryPoint).hiltInternalFactoryFactory
        // DefaultViewModelFactories.getActivityFactory(activity) makes this call for a Hilt activity.
        return factories.javaClass.getDeclaredMethod("fromActivity", ComponentActivity::class.java)
            .apply { isAccessible = true }.invoke(factories, activity) as ViewModelProvider.Factory
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.binding(name: String): T =
        javaClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(this) as T

    val account by lazy { provider[AccountViewModel::class.java] }
    val loginPhone by lazy { provider[LoginPhoneViewModel::class.java] }
    val conference by lazy { provider[ConferenceViewModel::class.java] }
    val devices by lazy { provider[DeviceViewModel::class.java] }
    val participants by lazy { provider[ParticipantViewModel::class.java] }
    val main by lazy { provider[MeetingMainViewModel::class.java] }
    val speaker by lazy { provider[SpeakerViewModel::class.java] }
    val im by lazy { provider[ImViewModel::class.java] }
    val chat by lazy { provider[ChatViewModel::class.java] }
    val more by lazy { provider[MoreViewModel::class.java] }
    val cloudRecord by lazy { provider[CloudRecordViewModel::class.java] }
    val schedule by lazy { provider[ConferenceScheduleViewModel::class.java] }
    val interactive by lazy { provider[InteractiveViewModel::class.java] }
    val singletonVm by lazy { provider[SingletonViewModel::class.java] }
    val inviteMember by lazy { provider[InviteMemberViewModel::class.java] }
    val upgrade by lazy { provider[UpgradeViewModel::class.java] }
    val shake by lazy { provider[DeviceShakeViewModel::class.java] }
    val rtc by lazy { provider[RtcViewModel::class.java] }

    /** Logs in by phone and the code the server sent, then reads the profile. */
    fun login(server: MeetingServer, phone: String): ViewModels {
        success(client.account.sendVerificationCode("+86", phone))
        success(client.account.getToken("+86", phone, server.lastCode(phone)!!, true))
        success(client.userDataSource.refreshSelfUserInfo())
        return this
    }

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

    /** The guest joins the meeting this app starts; both then list the two online. */
    fun withGuestIn(guest: ViewModels, topic: String = "Weekly") {
        guest.joinMeeting(startMeeting(topic))
        await { participants.getOnlineUserCount() == 2 && guest.participants.getOnlineUserCount() == 2 }
    }

    companion object {
        /** MeetingApplication sets the popups up once a process: each test's application gets them anew. */
        fun setUp() = PopupTestSupport.initLikeMeetingApplication(RuntimeEnvironment.getApplication())

        /** Each app leaves its engine, then the server stops. */
        fun tearDown(server: MeetingServer, vararg apps: ViewModels) {
            apps.forEach { it.client.rtc.destroyRtcEngineExt() }
            server.shutdown()
        }

        /** Every value the LiveData takes from now on. */
        fun <T> LiveData<T>.record(): MutableList<T?> {
            val values = mutableListOf<T?>()
            observeForever { values.add(it) }
            return values
        }
    }
}
