/*
 * Builds one user's repositories and Rtc for a test, wiring every Retrofit service through a
 * single OkHttp client that carries the common-parameter and redirect interceptors. The same
 * UserInfo instance, self, goes to the interceptor, the data source and the account and conference
 * repositories, so what login sets on it is seen by all of them. The companion is used in this
 * order: setUp once per test before any client is built, then success or failure to turn a
 * resource flow's first result into a value or a failed assertion, record to subscribe to flows,
 * and await to poll the main looper.
 */
package com.kwai.library.meeting.core.repository

import android.app.Application
import android.os.Looper
import com.kwai.library.meeting.core.data.UserDataSource
import com.kwai.library.meeting.core.di.OkHttpClientModule
import com.kwai.library.meeting.core.di.RetrofitModule
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.CommonParameterInterceptor
import com.kwai.library.meeting.core.network.RedirectInterceptor
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.performance.monitor.base.CommonConfig
import com.kwai.performance.monitor.base.MonitorManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import meetingserver.MeetingServer
import net.nashlegend.anypref.AnyPref
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * One signed-out app against the stand-in server, its parts joined as the app's Dagger component
 * joins them (the modules' providers, the interceptors, one UserDataSource and one Rtc).
 */
class MeetingClient {
    val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Each client has its own instance, so two clients in one test keep separate users.
     */
    val self = UserInfo()
    /**
     * Built after self because the interceptor takes it; every service below is made from this one
     * client.
     */
    private val client = OkHttpClientModule().provideOkHttpClientCommon(
        CommonParameterInterceptor(app, self), RedirectInterceptor()
    )
    private val retrofit = RetrofitModule()
    val userDataSource = UserDataSource(retrofit.provideUserApiService(client), self)
    /**
     * Rtc needs the data source, and the conference, chat, schedule and IM repositories need rtc,
     * so this declaration order is the construction order they depend on.
     */
    val rtc = Rtc(app, userDataSource)
    val account = DefaultAccountRepository(retrofit.provideAccountApiService(client), self)
    val conference = DefaultConferenceRepository(self, userDataSource, retrofit.provideConferenceApiService(client), rtc)
    val chat = DefaultChatRepository(rtc, retrofit.provideChatApiService(client), userDataSource)
    val cloudRecord = DefaultCloudRecordRepository(retrofit.provideCloudRecordApiService(client))
    val schedule = DefaultConferenceScheduleRepository(retrofit.provideConferenceScheduleApiService(client), rtc)
    val im = DefaultImRepository(rtc)
    val users = DefaultUserRepository(userDataSource)

    /** Logs in by phone and the code the server sent, then reads the profile. */
    fun login(server: MeetingServer, phone: String): MeetingClient {
        // The code is requested first so that server.lastCode(phone) has one to return; the !!
        // throws NullPointerException if it returns null.
        success(account.sendVerificationCode("+86", phone))
        success(account.getToken("+86", phone, server.lastCode(phone)!!, true))
        // Each step asserts Success, so a failed login stops the test here rather than at some
        // later call.
        success(userDataSource.refreshSelfUserInfo())
        return this
    }

    companion object {
        /**
         * Run before any client is built, as RtcTest does, so preferences and the monitor config
         * exist on the same Robolectric application the clients use.
         */
        fun setUp() {
            val app: Application = RuntimeEnvironment.getApplication()
            AnyPref.init(app)
            MonitorManager.initCommonConfig(CommonConfig.Builder().setApplication(app).build())
        }

        /**
         * Blocks for the flow's first emission only. Any first value that is not Success fails,
         * and the failure text shows the message of a Failed result, or null for anything else.
         */
        fun <T> success(flow: Flow<Resource<T>>): T = runBlocking {
            val result = flow.first()
            assertTrue("expected Success, got ${(result as? Resource.Failed)?.message}", result is Resource.Success)
            (result as Resource.Success).data
        }

        /**
         * The mirror of success: it returns the whole Failed result so the caller can inspect it.
         */
        fun <T> failure(flow: Flow<Resource<T>>): Resource.Failed<T> = runBlocking {
            val result = flow.first()
            assertTrue("expected Failed", result is Resource.Failed)
            result as Resource.Failed
        }

        /** Collects the flow from here on: the subscription stands before this returns. */
        fun <T> Flow<T>.record(into: MutableList<in T>) =
            GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) { collect { into.add(it) } }

        /** Runs the main looper until the condition holds (the engine's events arrive on it). */
        fun await(timeoutMs: Long = 10000, condition: () -> Boolean) {
            // The deadline is wall-clock time, because idle() does not move the looper's clock.
            // With the default 10000 ms and a 20 ms sleep per round, the condition is tried at
            // most about 500 times.
            val end = System.currentTimeMillis() + timeoutMs
            // The condition is checked first, so one that already holds returns without running
            // the looper.
            while (!condition()) {
                assertTrue("timed out", System.currentTimeMillis() < end)
                // Runs only the tasks already due on the main looper, without advancing its clock;
                // delayed posts still need idleFor.
                shadowOf(Looper.getMainLooper()).idle()
                // The real sleep gives network and engine threads time to deliver their results
                // before the next check.
                Thread.sleep(20)
            }
        }
    }
}
