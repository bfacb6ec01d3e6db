/*
 * Runs real downloads against a MockWebServer through DownloadManager and KwaiDownloaderImpl,
 * which rely on FileDownloader. That library does its work in a service and posts callbacks to the
 * main thread. runUntil therefore keeps starting any service the app requested and advancing the
 * main looper, until the test's condition holds or 20 seconds pass. The listener and the
 * notification performer both append to one events list. Notification entries start with "notify",
 * so assertions can skip them and check the listener order alone.
 */
package com.velbeno.download

import android.app.Application
import android.os.Looper
import com.kwai.middleware.azeroth.download.KwaiDownloadListener
import com.kwai.middleware.azeroth.download.KwaiDownloadRequest
import com.kwai.middleware.azeroth.download.KwaiDownloadTask
import com.liulishuo.filedownloader.services.FileDownloadService
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DownloadManagerTest {

    /**
     * There is one application, server and event list per test instance; the server is started
     * before each test and shut down after it.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private val events = mutableListOf<String>()

    /**
     * Records only the notification calls; the "notify" prefix sets them apart from listener
     * events.
     */
    private val performer = object : DownloadNotificationPerformer {
        override fun notifyDownloadPending(task: DownloadTask) { events.add("notify pending") }
        override fun notifyDownloadProgress(task: DownloadTask, forceUpdateNotify: Boolean) { events.add("notify progress") }
        override fun notifyDownloadCompleted(task: DownloadTask) { events.add("notify completed") }
        override fun cancelNotify(taskId: Int) { events.add("notify cancel") }
    }

    /**
     * Only progress, completed, paused, error and canceled are recorded; the other callbacks are
     * ignored.
     */
    private val listener = object : DownloadListener {
        override fun pending(task: DownloadTask?, soFarBytes: Long, totalBytes: Long) {}
        override fun started(task: DownloadTask?) {}
        override fun connected(task: DownloadTask?, etag: String?, isContinue: Boolean, soFarBytes: Long, totalBytes: Long) {}
        override fun progress(task: DownloadTask?, soFarBytes: Long, totalBytes: Long) { events.add("progress") }
        override fun blockComplete(task: DownloadTask?) {}
        override fun completed(task: DownloadTask?) { events.add("completed") }
        override fun paused(task: DownloadTask?, soFarBytes: Long, totalBytes: Long) { events.add("paused") }
        override fun resumed(task: DownloadTask?, soFarBytes: Long, totalBytes: Long) {}
        override fun error(task: DownloadTask?, e: Throwable?) { events.add("error $e") }
        override fun warn(task: DownloadTask?) {}
        override fun lowStorage(task: DownloadTask?) {}
        override fun canceled(task: DownloadTask?) { events.add("canceled") }
    }

    @Before
    fun setUp() {
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** The system would start FileDownloader's service on the app's request; here the test does. */
    private fun startRequestedService() {
        // Does nothing when no service start is pending. Otherwise it uses the requested intent to
        // create the service and deliver one start command, with flags 0 and start id 1.
        val intent = shadowOf(app).nextStartedService ?: return
        Robolectric.buildService(FileDownloadService.SharedMainProcessService::class.java, intent)
            .create().startCommand(0, 1)
    }

    /**
     * Polls for up to 20 seconds and simply returns on timeout, so the following assertions fail
     * with the events seen so far.
     */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            startRequestedService()
            // FileDownloader hands its callbacks to the main thread in delayed batches.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The real sleep gives FileDownloader's own threads time to make progress between
            // looper passes.
            Thread.sleep(20)
        }
    }

    @Test
    fun fileLandsInTheFolderWithProgressAndNotifications() {
        // 256 KiB of bytes cycling through 0 to 250, so a shifted or truncated file differs from
        // it.
        val body = ByteArray(256 * 1024) { (it % 251).toByte() }
        // FileDownloader first probes the file with a one-byte range, then fetches it whole.
        server.dispatcher = object : Dispatcher() {
            // Every request gets the whole body, whatever range it asked for.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(Buffer().write(body))
        }
        val dir = File(app.filesDir, "downloads")
        // init takes the folder the files land in and the notification performer.
        DownloadManager.init(app, dir, performer)

        val request = DownloadTask.DownloadRequest(server.url("/files/app.apk").toString())
            .setDestinationFileName("app-1.apk")
            .setNotificationVisibility(3)
        val id = DownloadManager.getInstance().start(request, listener)
        // Stops on completion or on any error, so a failed download ends the wait early.
        runUntil { events.contains("completed") || events.any { it.startsWith("error") } }

        // The last listener event must be completed. The events list is the assertion message, so
        // a failure shows the full sequence.
        assertEquals(events.toString(), "completed", events.last { !it.startsWith("notify") })
        assertTrue(events.contains("progress"))
        assertTrue(events.containsAll(listOf("notify pending", "notify completed")))
        assertArrayEquals(body, File(dir, "app-1.apk").readBytes())
        // The file must match the body byte for byte, and the task must report that it completed.
        assertTrue(DownloadManager.getInstance().getDownloadTask(id).isCompleted)

        // Cancelling a finished task must still report canceled and cancel its notification. It
        // must also remove the task, so a lookup by its id returns null.
        DownloadManager.getInstance().cancel(id)
        assertEquals("canceled", events.last { !it.startsWith("notify") })
        assertTrue(events.contains("notify cancel"))
        assertEquals(null, DownloadManager.getInstance().getDownloadTask(id))
    }

    @Test
    fun theSdksDownloaderFetchesIntoTheirFolderAndPreloadFallsBackToTheNextUrl() {
        // 32 KiB of bytes cycling through 0 to 232; any path under /missing answers 404.
        val body = ByteArray(32 * 1024) { (it % 233).toByte() }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.startsWith("/missing")) MockResponse().setResponseCode(404)
                else MockResponse().setBody(Buffer().write(body))
        }
        // DownloadManager is initialised before the SDK downloader is created and used.
        DownloadManager.init(app, File(app.filesDir, "downloads"), performer)
        val downloader = KwaiDownloaderImpl(app)
        val sdkEvents = mutableListOf<String>()
        val sdkListener = object : KwaiDownloadListener {
            override fun onComplete(task: KwaiDownloadTask) { sdkEvents.add("complete ${task.request.downloadUrl}") }
            override fun onFail(task: KwaiDownloadTask, e: Throwable) { sdkEvents.add("fail") }
        }
        val dir = File(app.filesDir, "offline")
        val url = server.url("/pkg/notes.zip").toString()
        // The target folder and file name come from the request, not from DownloadManager's
        // folder.
        downloader.startDownload(KwaiDownloadRequest().setDownloadUrl(url).setTarget(dir.path, "notes.zip"), sdkListener)
        runUntil { sdkEvents.isNotEmpty() }
        assertEquals(listOf("complete $url"), sdkEvents)
        assertArrayEquals(body, File(dir, "notes.zip").readBytes())
        // After completion, the test expects the task id lookup for this URL to return 0.
        assertEquals(0, downloader.getTaskId(url))

        sdkEvents.clear()
        val media = server.url("/media/intro.mp4").toString()
        // The first URL answers 404, so the preload must fall back to the second. The test expects
        // one complete event, for the second URL, and no fail event.
        downloader.preloadMedia(arrayOf(server.url("/missing/intro.mp4").toString(), media), "yoda", sdkListener)
        runUntil { sdkEvents.isNotEmpty() }
        assertEquals(listOf("complete $media"), sdkEvents)
        // exportPreloadMediaFile gives the path of the stored media file, and its content must
        // match the body.
        assertArrayEquals(body, File(downloader.exportPreloadMediaFile(media)!!).readBytes())
    }
}
