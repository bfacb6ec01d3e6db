/*
 * Exercises Kanas's upload path against LogServer, which records each request and the batches
 * decoded from it. The first test adds a task event and an element-show event for a page, then
 * reads them back from the batches. The second makes collect requests fail and checks that the
 * event survives the failed attempts and arrives once failures stop. Both tests poll by idling the
 * Robolectric main looper one second at a time with short real sleeps, since uploads need both
 * queued main-thread work and real time to pass.
 */
package com.kwai.kanas

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.kwai.kanas.interfaces.Element
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task
import com.kwai.logger.LogServer
import java.util.concurrent.CopyOnWriteArrayList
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

    /**
     * Flattens every batch received so far into its events in arrival order; it is called again on
     * each poll, so it reflects the latest batches.
     */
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

        // Polls for up to 30 s until an element-show event has arrived; the checks after the loop
        // then fail if it never did.
        val end = System.currentTimeMillis() + 30_000
        while (events().none { it.eventPackage?.showEvent?.elementPackage != null } &&
            System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            Thread.sleep(200)
        }
        // first throws if no collect request was recorded; the path is matched with its trailing
        // "?" because the platform parameter travels in the query string.
        val request = LogServer.requests.first { it.path!!.startsWith("/rest/log/kanas/collect?") }
        assertEquals("ANDROID_PHONE", request.requestUrl!!.queryParameter("platform"))
        val packages = events().mapNotNull { it.eventPackage }
        // single fails on zero or several matches, so a LOGIN_BUTTON event uploaded twice fails
        // here as well.
        val task = packages.mapNotNull { it.taskEvent }.single { it.elementPackage.action == "LOGIN_BUTTON" }
        assertEquals("HOME", task.urlPackage.page)
        val shows = packages.mapNotNull { it.showEvent }
        assertEquals("HOME", shows.single { it.elementPackage != null }.urlPackage.page)
        // The page is entered once; the activity's own page is not reported.
        assertEquals(listOf("HOME"), shows.filter { it.elementPackage == null }.map { it.urlPackage.page })
        // Every event has its own sequence id, rising in the order they were added.
        val ids = events().map { it.clientIncrementId }
        // zipWithNext pairs neighbours, so ids 5, 6, 8 give (5,6) and (6,8); every pair must rise
        // strictly, so a repeated id fails.
        assertTrue(ids.zipWithNext().all { (a, b) -> a < b })
    }

    @Test
    fun batchAnsweredWithAnErrorIsKeptAndSentAgain() {
        val uncaught = CopyOnWriteArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions from any thread are collected rather than lost, so a crash in the
        // retrying upload shows up in the empty-list assertion; the finally block puts the
        // original handler back.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        try {
            LogServer.start(RuntimeEnvironment.getApplication())
            LogServer.failCollect = true
            Kanas.get().disableAutoPageView()
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val page = PageTag.builder().pageName("HOME").build(activity)
            fun collects() = LogServer.paths().count { it == "/rest/log/kanas/collect" }
            // The count is compared against this value taken before the event, so collect requests
            // from earlier uploads do not count toward the three attempts.
            val before = collects()
            Kanas.get().addTaskEvent(Task.builder().action("RETRIED").type(1).build(), page)
            // The upload tries three times (two retries) and fails; the batch stays for the next upload.
            waitFor { collects() - before >= 3 }
            LogServer.failCollect = false
            // After failures stop, the same RETRIED event must arrive in a later batch, which
            // shows the failed batch was kept.
            waitFor { events().any { it.eventPackage?.taskEvent?.elementPackage?.action == "RETRIED" } }
            assertEquals(listOf<Throwable>(), uncaught)
        } finally {
            LogServer.failCollect = false
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    /**
     * Unlike the loop in the first test, this helper fails the test through assertTrue on the
     * deadline when 30 s pass without the condition holding.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            Thread.sleep(200)
        }
    }
}
