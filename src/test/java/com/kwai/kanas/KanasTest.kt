package com.kwai.kanas

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.kwai.kanas.interfaces.Element
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task
import com.kwai.logger.LogServer
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class KanasTest {

    private fun events() = LogServer.batches.flatMap { it.event.toList() }

    @Test
    fun eventsOfAPageReachTheLogServer() {
        LogServer.start(RuntimeEnvironment.getApplication())
        // As the app's activities do in onCreate.
        Kanas.get().disableAutoPageView()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        Kanas.get().setCurrentPage("HOME")
        val home = PageTag.builder().pageName("HOME").build(activity)
        Kanas.get().addTaskEvent(Task.builder().action("LOGIN_BUTTON").type(1).build(), home)
        Kanas.get().addElementShowEvent(Element.builder().action("END_MEETING_POPUPS").build(), home)

        val end = System.currentTimeMillis() + 30_000
        while (events().none { it.eventPackage?.showEvent?.elementPackage != null } &&
            System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            Thread.sleep(200)
        }
        val request = LogServer.requests.first { it.path!!.startsWith("/rest/log/kanas/collect?") }
        assertEquals("ANDROID_PHONE", request.requestUrl!!.queryParameter("platform"))
        val packages = events().mapNotNull { it.eventPackage }
        val task = packages.mapNotNull { it.taskEvent }.single { it.elementPackage.action == "LOGIN_BUTTON" }
        assertEquals("HOME", task.urlPackage.page)
        val shows = packages.mapNotNull { it.showEvent }
        assertEquals("HOME", shows.single { it.elementPackage != null }.urlPackage.page)
        // The page is entered once; the activity's own page is not reported.
        assertEquals(listOf("HOME"), shows.filter { it.elementPackage == null }.map { it.urlPackage.page })
        // Every event has its own sequence id, rising in the order they were added.
        val ids = events().map { it.clientIncrementId }
        assertTrue(ids.zipWithNext().all { (a, b) -> a < b })
    }
}
