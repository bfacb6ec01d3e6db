package com.kwai.logger

import android.app.Application
import android.os.Looper
import com.kwai.logger.upload.LogReportConfigManager
import com.kwai.logger.utils.FileUtils
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
// KwaiLog starts once per test JVM, in the first test, whose looper threads the file writer keeps.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class KwaiLogTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    // KwaiLog keeps the folder of its first init; each test has its own files dir.
    private val logDir: File get() = File(KwaiLog.getKwaiLogConfig().fileRootFolder)

    @Before
    fun setUp() {
        LogServer.start(app)
        if (KwaiLog.getKwaiLogConfig() == null) {
            // As MeetingApplication does, with the task server set to the test's.
            val config = KwaiLogConfig("kwai_meeting", File(app.filesDir, "log").path)
            config.logLevel = 63
            config.isEnableLogcat = true
            config.fileUploadHost = LogServer.server.url("/").toString()
            KwaiLog.init(app, config)
        }
    }

    private fun waitUntil(seconds: Long = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            Thread.sleep(100)
        }
        assertTrue(condition())
    }

    private fun logLines(): String =
        logDir.walkTopDown().filter { it.isFile && it.name.endsWith(".kwai_meeting.log") }
            .joinToString("") { it.readText() }

    @Test
    fun logLineReachesTheLogFile() {
        // The file tracer starts in the background; lines logged before are held until a later one.
        waitUntil { File(logDir, "obiwan_mmap.kwai_meeting.mmap").exists() }
        Thread.sleep(200)
        KwaiLog.dm("LOG_MODULE_MAIN", "MeetingApplication", "meeting application on create")
        KwaiLog.em("LOG_MODULE_MAIN", "MeetingApplication", "trim memory", 15)

        // Lines are flushed from the buffer to the day's file every 15 s.
        waitUntil { logLines().contains("trim memory") }
        val lines = logLines().lines()
        val debug = lines.single { it.contains("meeting application on create") }
        assertTrue(debug.startsWith("D|"))
        assertTrue(debug.contains("|M:LOG_MODULE_MAIN|T:MeetingApplication|D:meeting application on create"))
        assertTrue(lines.single { it.contains("trim memory") }.startsWith("E|"))
    }

    @Test
    fun trimOverTheLimitDeletesTheOlderLogFolder() {
        // Two more log folders of 4 MB each, last changed an hour and 30 days ago.
        val now = System.currentTimeMillis()
        val folders = listOf(3_600_000L, 30 * 86_400_000L).map { age ->
            File(app.cacheDir, "logs-$age").apply {
                mkdirs()
                File(this, "1.log").writeBytes(ByteArray(4 shl 20))
                setLastModified(now - age)
            }
        }
        val manager = LogReportConfigManager.getInstance()
        folders.forEach { manager.appendLogFileDir(app, it.path) }
        manager.appendLogFileDir(app, logDir.path)
        // Room for this app's logs, the newer folder and half of the older one.
        manager.setUploadFileSizeLimit(FileUtils.getDirSize(logDir) + (6 shl 20))
        try {
            manager.doTrimWork()
        } finally {
            manager.setUploadFileSizeLimit(KwaiLog.getKwaiLogConfig().fileUploadSize)
        }
        assertTrue(File(folders[0], "1.log").exists())
        assertFalse(File(folders[1], "1.log").exists())
        folders.forEach { it.deleteRecursively() }
    }

    @Test
    fun uploadSendsTheZippedLogsThroughTheTask() {
        KwaiLog.dm("LOG_MODULE_MAIN", "Test", "line to upload")
        val done = CountDownLatch(1)
        var failure: String? = null
        KwaiLog.upload("extra", object : KwaiUploadListener {
            override fun onSuccess() = done.countDown()

            override fun onFailure(errorCode: Int, msg: String) {
                failure = "$errorCode $msg"
                done.countDown()
            }
        })

        waitUntil(30) { done.count == 0L }
        assertEquals(null, failure)
        val paths = LogServer.paths()
        val prepare = paths.indexOf("/rest/log/sdk/obiwan/task/prepare")
        val begin = paths.indexOf("/rest/log/sdk/obiwan/task/begin")
        val upload = paths.indexOf("/rest/ktp/file/upload")
        assertTrue(prepare in 0 until begin && begin < upload)
        val file = LogServer.requests[upload].body.readUtf8()
        assertTrue(file.contains("ktp-1"))
        // The end of the task is told to the server.
        waitUntil { LogServer.paths().contains("/rest/log/sdk/obiwan/task/end") }
    }

    @Test
    fun taskIdFailureIsReportedToTheListenerAndTheServer() {
        LogServer.failPrepare = true
        val code = AtomicInteger()
        val done = CountDownLatch(1)
        try {
            KwaiLog.upload("extra", object : KwaiUploadListener {
                override fun onFailure(errorCode: Int, msg: String) {
                    code.set(errorCode)
                    done.countDown()
                }
            })
            waitUntil { done.count == 0L }
        } finally {
            LogServer.failPrepare = false
        }
        assertEquals(-26, code.get())
        // The error figure goes to the log server as an "obiwan" custom stat event.
        waitUntil(30) {
            LogServer.batches.flatMap { it.event.toList() }.any {
                it.commonPackage.serviceName == "obiwan" &&
                    it.statPackage?.customStatEvent?.value?.contains("default_task_id") == true
            }
        }
    }
}
