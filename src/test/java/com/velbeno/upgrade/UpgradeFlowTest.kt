/*
 * Runs the upgrade flow end to end: a MockWebServer answers the upgrade check, the APK and a
 * video, Azeroth uses it as its base URL, and downloads land under the app's files folder. Each
 * test sets versionCode, force or betaInfo to shape the check reply and starts the flow through
 * start(). It then pumps the main looper and FileDownloader's service with runUntil until the
 * listener's log in events reaches the step it checks. The assertions compare that log and inspect
 * the dialog fragment tagged UpgradeDialog, the files written and the activities started.
 */
package com.velbeno.upgrade

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.kwai.middleware.azeroth.Azeroth
import com.kwai.middleware.azeroth.AzerothConfig
import com.kwai.middleware.azeroth.net.AzerothNetworkConfig
import com.kwai.middleware.azeroth.net.handler.AzerothParamExtractor
import com.liulishuo.filedownloader.services.FileDownloadService
import com.velbeno.download.DownloadManager
import com.velbeno.download.DownloadNotificationPerformer
import com.velbeno.download.DownloadTask
import com.velbeno.upgrade.model.UpgradeResultInfo
import java.io.File
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class UpgradeFlowTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * A 64 KiB repeating pattern, served as the APK and compared byte for byte with the saved
     * file.
     */
    private val apk = ByteArray(64 * 1024) { (it % 199).toByte() }
    /**
     * Listener callbacks in the order they arrive; the tests compare whole sequences.
     */
    private val events = mutableListOf<String>()
    /**
     * Compared with the installed build 150 from Extractor: 200 shows a dialog, while 120 ends the
     * flow with reason 14.
     */
    private var versionCode = 200
    private var force = false
    // When set, the check answers with this beta release in place of the release below.
    private var betaInfo: String? = null

    private class Extractor(private val context: Context) : AzerothParamExtractor() {
        override fun getAppContext(): Context = context
        override fun getDeviceId() = "test-device"
        override fun getProductName() = "meeting"
        // The installed build number is the last part: 150.
        override fun getAppFullVersion() = "1.0.0.150"
        override fun getOaid() = ""
    }

    private val listener = object : UpgradeProcessListener {
        override fun onUpgradeStart() {}
        override fun onGetUpgradeResult(upgradeResultInfo: UpgradeResultInfo) { events.add("result ${upgradeResultInfo.mNewVersionCode}") }
        override fun onDialogWillShow() { events.add("dialog") }
        override fun onApkDownloadStart() { events.add("download") }
        override fun onApkDownloadProgress(progress: Int) {}
        override fun onApkDownloadSucceeded() { events.add("downloaded") }
        override fun onUpgradeFinished(reason: Int) { events.add("finished $reason") }
        override fun onApkWillInstall() {}
    }

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            // The check reply is built per request, so it uses the versionCode, force and betaInfo
            // in effect when the flow asks, and its downloadUrl points back at this server.
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.startsWith("/rest/zt/appsupport/checkupgrade") -> MockResponse()
                    .setHeader("Content-Type", "application/json")
                    .setBody(betaInfo?.let { """{"result":1,"data":{"canUpgrade":true,"betaInfo":$it}}""" }
                        ?: ("""{"result":1,"data":{"canUpgrade":true,"releaseInfo":{"version":"2.0.0",""" +
                        """"versionCode":$versionCode,"forceUpdate":$force,"title":"Meeting 2.0","message":"Faster joins",""" +
                        """"downloadUrl":"${server.url("/meeting-2.0.0.apk")}"}}}"""))
                request.path!!.startsWith("/meeting-2.0.0.apk") -> MockResponse().setBody(Buffer().write(apk))
                request.path!!.startsWith("/whatsnew.mp4") -> MockResponse().setBody(Buffer().write(ByteArray(16)))
                else -> MockResponse().setResponseCode(404)
            }
        }
        // Port 0 lets the system pick a free port.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        // The mock server's root is the only base URL, and Extractor supplies the device id,
        // product name and installed version.
        Azeroth.get().init(AzerothConfig(app, AzerothNetworkConfig(Extractor(app)),
            baseUrlList = listOf(server.url("/").toString())))
        // Downloads go under filesDir/downloads, and every notification call is ignored.
        DownloadManager.init(app, File(app.filesDir, "downloads"), object : DownloadNotificationPerformer {
            override fun notifyDownloadPending(task: DownloadTask) {}
            override fun notifyDownloadProgress(task: DownloadTask, forceUpdateNotify: Boolean) {}
            override fun notifyDownloadCompleted(task: DownloadTask) {}
            override fun cancelNotify(taskId: Int) {}
        })
        // FileProvider keeps its roots for the life of the process; each test is a new app in new folders
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun runUntil(done: () -> Boolean) {
        // Stops after 20 s of wall time without failing; the assertions that follow report
        // whichever step was not reached.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // The system would start FileDownloader's service on the app's request; here the test does.
            shadowOf(app).nextStartedService?.let {
                // The started intent goes to the shared main-process variant of the service, which
                // is created and given one start command.
                Robolectric.buildService(FileDownloadService.SharedMainProcessService::class.java, it)
                    .create().startCommand(0, 1)
            }
            // Main-looper work runs in 20 ms of shadowed time, while the real sleep lets the
            // server and download threads make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * notInstallOn names activity classes on which installing is held back; provider, when given,
     * supplies the dialog's content view.
     */
    private fun start(activity: FragmentActivity, notInstallOn: List<String> = emptyList(), provider: UpgradeViewProvider? = null) {
        // As the app's UpgradeViewModel builds it, over plain HTTP to the local server.
        val config = UpgradeConfig.Builder().setActivityClassNameForNotInstallApk(notInstallOn)
            .setDialogCancelable(true).setUseHttps(false)
            .setDownloadDirectory(File(app.filesDir, "apk").path).build()
        UpgradeManager.getInstance().upgradeModule.startWholeUpgradeProcess(config, listener, provider, activity)
    }

    @Test
    fun aNewerVersionShowsTheDialogAndItsApkIsDownloadedAndInstalled() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        start(activity)
        runUntil { events.contains("dialog") }
        // Runs what the flow queued on the main looper after the dialog event, before the dialog
        // is looked up by tag.
        idleMain()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("UpgradeDialog") as DialogFragment).dialog!!
        assertEquals("Meeting 2.0", dialog.findViewById<TextView>(R.id.tv_title)!!.text.toString())

        // Upgrade now starts the APK download, and the flow then runs on to its finished event.
        dialog.findViewById<TextView>(R.id.tv_upgrade_now)!!.performClick()
        runUntil { events.any { it.startsWith("finished") } }

        assertEquals(listOf("result 200", "dialog", "download", "downloaded", "finished 0"), events)
        // filesDir/apk, set in start(), holds exactly one file, and it matches the served bytes.
        assertArrayEquals(apk, File(app.filesDir, "apk").listFiles()!!.single().readBytes())
        // With no activity barred from installing, the download opens the installer itself.
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun aMarketUpgradeWithAVideoStillOffersTheMarketOnceTheVideoIsDownloaded() {
        // A beta release with useMarket set and mediaType 2, whose mediaUrl is the 16-byte video
        // route.
        betaInfo = """{"version":"2.0.0","versionCode":200,"title":"Meeting 2.0","message":"Faster joins",""" +
            """"useMarket":true,"mediaType":2,"mediaUrl":"${server.url("/whatsnew.mp4")}"}"""
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        start(activity)
        runUntil { events.contains("dialog") }
        idleMain()

        val dialog = (activity.supportFragmentManager.findFragmentByTag("UpgradeDialog") as DialogFragment).dialog!!
        // With useMarket the button offers the market instead of a download.
        assertEquals(app.getString(R.string.upgrade_by_market),
            dialog.findViewById<TextView>(R.id.tv_upgrade_now)!!.text.toString())
        // The video is saved beside the APKs, named by the release version with an mp4 extension.
        assertEquals(1, File(app.filesDir, "apk").listFiles()!!.count { it.name == "2.0.0.mp4" })
    }

    @Test
    fun aVersionBelowTheInstalledBuildEndsTheFlowWithoutADialog() {
        // This is below the installed build 150 that Extractor reports as the last part of
        // 1.0.0.150.
        versionCode = 120
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        start(activity)
        runUntil { events.any { it.startsWith("finished") } }
        idleMain()

        // The result still reaches the listener, but the flow finishes with reason 14 and shows no
        // dialog.
        assertEquals(listOf("result 120", "finished 14"), events)
        assertNull(activity.supportFragmentManager.findFragmentByTag("UpgradeDialog"))
    }

    @Test
    fun aForcedUpgradeFollowsTheUserToTheNextScreenAfterItsDownload() {
        // The check reply then carries forceUpdate true.
        force = true
        val first = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Installing is held back on another screen only, so this one may install.
        start(first.get(), notInstallOn = listOf("com.example.CallActivity"))
        runUntil { events.contains("dialog") }
        idleMain()
        (first.get().supportFragmentManager.findFragmentByTag("UpgradeDialog") as DialogFragment)
            .dialog!!.findViewById<TextView>(R.id.tv_upgrade_now)!!.performClick()
        // Waits only for the download, not for the flow to finish.
        runUntil { events.contains("downloaded") }

        // Pausing the first screen and creating a second is enough for the dialog to be added to
        // the second once the main looper idles.
        first.pause()
        val second = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        idleMain()
        assertNotNull(second.supportFragmentManager.findFragmentByTag("UpgradeDialog"))
    }

    @Test
    fun closingTheDialogTellsItsViewProviderThatTheViewIsGone() {
        var callback: UpgradeViewProvider.Callback? = null
        val provider = object : UpgradeViewProvider {
            override fun getContentView(activity: FragmentActivity, inflater: LayoutInflater, cb: UpgradeViewProvider.Callback): View {
                // Kept so the test can close the dialog the way the provider's own view would.
                callback = cb
                return View(activity)
            }
            override fun onUpdateView(upgradeResultInfo: UpgradeResultInfo, downloadStatus: Int) {}
            override fun onFragmentResume() {}
            override fun onFragmentPause() {}
            override fun onDestroyView() { events.add("view destroyed") }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        start(activity, provider = provider)
        runUntil { events.contains("dialog") }
        idleMain()

        callback!!.cancelUpgrade()
        idleMain()
        // cancelUpgrade finishes the flow with reason 5 before onDestroyView reaches the provider,
        // and the dialog fragment is removed.
        assertEquals(listOf("result 200", "dialog", "finished 5", "view destroyed"), events)
        assertNull(activity.supportFragmentManager.findFragmentByTag("UpgradeDialog"))
    }

    /**
     * Runs every main-looper task that is due now, without moving the shadowed clock.
     */
    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()
}
