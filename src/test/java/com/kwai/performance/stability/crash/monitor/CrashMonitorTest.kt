/*
 * Robolectric tests that drive the Java crash monitor end to end, from the uncaught exception to
 * the upload against a local mock HTTP server. setUp saves the process's default
 * uncaught-exception handler, starts the server and sets the common config. startMonitor registers
 * a crash config whose listener records each reported message and whose uploader points at the
 * server. crash() then calls whatever default handler the monitor installed. The tests check the
 * recorded message, the token request followed by the upload request, and the dump folder. The
 * second test fails the token call and expects the dump to stay on disk until
 * onApplicationPostCreate sends it again.
 */
package com.kwai.performance.stability.crash.monitor

import android.app.Application
import com.kwai.apm.ExceptionListener
import com.kwai.apm.message.ExceptionMessage
import com.kwai.performance.monitor.base.CommonConfig
import com.kwai.performance.monitor.base.MonitorManager
import com.kwai.performance.uploader.base.MonitorFileUploader
import com.kwai.performance.uploader.base.UploaderConfig
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class CrashMonitorTest {
    private val server = MockWebServer()
    /**
     * Thread-safe list, so the listener and the test can touch it from different threads.
     */
    private val happened = CopyOnWriteArrayList<ExceptionMessage>()
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    @Before
    fun setUp() {
        // Saved before startMonitor replaces it, so tearDown can put it back and later tests don't
        // run with this test's monitor handler.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        server.start()
        MonitorManager.initCommonConfig(
            CommonConfig.Builder()
                .setApplication(RuntimeEnvironment.getApplication())
                .setProductNameInvoker { "kwai_meeting" }
                .setVersionNameInvoker { "0.1" }
                .setDeviceIdInvoker { "did-1" }
                .build()
        )
    }

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
        server.shutdown()
    }

    /**
     * Must run after setUp's initCommonConfig, since the uploader and the file paths depend on
     * that config.
     */
    private fun startMonitor() {
        MonitorManager.addMonitorConfig(
            CrashMonitorConfig.Builder()
                .enableJavaCrashMonitor()
                .setAutoReportExceptionFile(true)
                .setExceptionListener(object : ExceptionListener {
                    override fun onExceptionHappened(exceptionType: Int, exceptionMessage: ExceptionMessage) {
                        happened.add(exceptionMessage)
                    }

                    override fun onExceptionUpload(exceptionType: Int, exceptionMessage: ExceptionMessage, file: File?) {}
                })
                .setFileUploader(MonitorFileUploader(UploaderConfig(host = server.url("/").toString())))
                .build()
        )
    }

    private fun crash(message: String) {
        // Calls the handler directly instead of throwing, so the test thread keeps running; the !!
        // fails the test if no handler was installed.
        Thread.getDefaultUncaughtExceptionHandler()!!
            .uncaughtException(Thread.currentThread(), IllegalStateException(message))
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Polls for up to 10 s, checking every 50 ms.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
        }
        // Checks the condition once more, so a timeout turns into a failed assertion rather than a
        // silent return.
        assertTrue(condition())
    }

    @Test
    fun uncaughtExceptionIsWrittenAndUploaded() {
        // MockWebServer answers queued responses in order: the first request (the token call) gets
        // token-1, and the second (the upload) gets the result body.
        server.enqueue(MockResponse().setBody("""{"uploadToken":"token-1"}"""))
        server.enqueue(MockResponse().setBody("""{"result":1}"""))
        startMonitor()

        crash("boom")

        assertEquals(1, happened.size)
        assertTrue(happened[0].mCrashDetail.contains("IllegalStateException: boom"))
        // takeRequest returns null after 10 s with no request, and the !! turns that into a
        // failure.
        val token = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/rest/log/sdk/file/token", token.path)
        // The token request's body carries the device id from setDeviceIdInvoker.
        assertTrue(token.body.readUtf8().contains("did=did-1"))
        val upload = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/rest/log/sdk/file/upload", upload.path)
        val body = upload.body.readUtf8()
        assertTrue(body.contains("token-1"))
        // The uploaded zip is named after the logged message's mLogUUID.
        assertTrue(body.contains(happened[0].mLogUUID + ".zip"))
        // The dump folder goes once the server has it.
        waitUntil { CrashFileManager.getJavaCrashDir().list()!!.isEmpty() }
    }

    @Test
    fun failedUploadIsSentAgainOnNextStart() {
        // Only this 500 is queued, so the token call fails and the dump is not removed.
        server.enqueue(MockResponse().setResponseCode(500))
        startMonitor()

        crash("lost")

        assertEquals("/rest/log/sdk/file/token", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        // Gives the monitor's background work time to run, so the count below reflects the state
        // after the failed upload.
        Thread.sleep(200)
        assertEquals(1, CrashFileManager.getJavaCrashDir().list()!!.size)

        server.enqueue(MockResponse().setBody("""{"uploadToken":"token-2"}"""))
        server.enqueue(MockResponse().setBody("""{"result":1}"""))
        // Triggers another pass over the pending dumps, which now gets the two queued success
        // responses.
        MonitorManager.onApplicationPostCreate()

        assertEquals("/rest/log/sdk/file/token", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        assertEquals("/rest/log/sdk/file/upload", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        waitUntil { CrashFileManager.getJavaCrashDir().list()!!.isEmpty() }
    }
}
