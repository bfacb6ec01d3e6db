/*
 * Starts the performance SDK once and checks its monitors and its status report. The test
 * registers two FrameRateMonitors with MonitorManager, one with proc all and one with proc remote.
 * init and attachMoudleInfo then start the first, while the second is not initialised. The
 * frame-rate calls on PerformanceMonitor are checked against the monitor's flags, and
 * reportPerformanceMonitoringStatus is expected to deliver a switch-stat event to LogServer.
 * waitFor pumps the main looper and sleeps until a condition holds or 30 seconds pass.
 */
package kuaishou.perf.sdk

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.google.gson.JsonParser
import com.kwai.logger.LogServer
import kuaishou.perf.env.common.AbstractMonitor
import kuaishou.perf.env.common.ModuleAttachInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PerformanceMonitorTest {

    /** A frame-rate monitor as one is plugged in: the SDK reaches its methods by name. */
    open class FrameRateMonitor(private val proc: String = "all") : AbstractMonitor() {
        /**
         * Volatile so the test thread sees a write made by whichever thread calls startMonitor.
         */
        @Volatile var started = false
        var initialised = false
        var detecting = false
        var ratio = 0f

        override fun getName() = "ManualFrameRateMonitor"
        override fun getProc() = proc
        /**
         * Takes the mOnlineSwitchRatio the SDK set before this call and marks the frame-rate
         * monitor open on the attach info.
         */
        override fun initMonitor(attachInfo: ModuleAttachInfo): Boolean {
            ratio = mOnlineSwitchRatio
            initialised = true
            attachInfo.mIsFrameRateMonitorOpen = true
            return true
        }
        override fun startMonitor() { started = true }
        override fun stopMonitor() {}
        /**
         * These are not overrides: the SDK finds them by name, so startFrameRateDetect,
         * cancelFrameRateDetect and isFrameRateDetecting reach them only while the names stay as
         * they are.
         */
        fun startInner(activity: Activity?, durationMs: Int) { detecting = true }
        fun cancel() { detecting = false }
        fun isDetecting() = detecting
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Each round moves the shadowed main looper on by a second and sleeps 100 ms of real
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            Thread.sleep(100)
        }
    }

    @Test
    fun monitorsStartAndTheirStatusReachesTheLogServer() {
        val app = RuntimeEnvironment.getApplication()
        LogServer.start(app)
        val fps = FrameRateMonitor()
        MonitorManager.registerMoitor(fps)
        // A monitor for another process is left out.
        val remote = object : FrameRateMonitor("remote") {}
        MonitorManager.registerMoitor(remote)
        val params = InitParams.Builder().setApplication(app).setVersion("1.0.0")
            .setProductName("meeting").build()
        val monitor = PerformanceMonitor.getInstance()
        monitor.init(DefaultPerfSdkConfig(params))
        monitor.attachMoudleInfo()

        waitFor { fps.started }
        assertTrue(fps.started)
        assertFalse(remote.initialised)
        // The SDK starts once per process.
        assertThrows(RuntimeException::class.java) { monitor.init(DefaultPerfSdkConfig(params)) }
        // No online ratio: the locally stored default applies.
        assertEquals(PerformanceMonitor.getFrameRateSwitchRatio(), fps.ratio)
        monitor.startFrameRateDetect()
        assertTrue(monitor.isFrameRateDetecting)
        monitor.cancelFrameRateDetect()
        assertFalse(monitor.isFrameRateDetecting)

        monitor.reportPerformanceMonitoringStatus()
        // Custom stat events keyed switch-stat from every batch LogServer has received.
        fun statuses() = LogServer.batches.flatMap { it.event.toList() }
            .mapNotNull { it.statPackage?.customStatEvent }.filter { it.key == "switch-stat" }
        waitFor { statuses().isNotEmpty() }
        // Exactly one such event is expected, and its value is a JSON object of on/off switches.
        val status = JsonParser.parseString(statuses().single().value).asJsonObject
        assertTrue(status["frameRateMonitoringEnabled"].asBoolean)
        assertFalse(status["blockMonitoringEnabled"].asBoolean)
    }
}
