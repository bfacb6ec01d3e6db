/*
 * Checks how the app offers and installs a release the server publishes. Before each test a
 * release is published, storage permission is granted, external storage is pointed at the folder
 * above the app's files, and FileProvider's cached roots are cleared. Tests sign in, then either
 * meet the upgrade prompt on home or go through the personal centre to About, and start the
 * download there. awaitInstaller runs the downloader's service by hand and idles the main looper
 * until an APK install intent is started. One test publishes the app's own version and expects no
 * offer.
 */
package com.kwai.library.meeting.core.ui

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.ui.fragment.AboutFragment
import com.kwai.library.meeting.core.ui.fragment.PersonInfoFragment
import com.kwai.library.meeting.core.viewmodels.UpgradeViewModel
import com.liulishuo.filedownloader.services.FileDownloadService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class UpgradeScreensTest : AppTest() {
    /**
     * A getter, so each use reads the current test's application rather than one captured when the
     * class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun publish() {
        // The file is 32 × 1024 = 32768 bytes whose values run 0 to 250 and repeat; version code
        // 100000 is above the app's own 156, given in a test below, so it is offered.
        server.publishRelease("2.0.0", 100000, "Meeting 2.0", "Faster joins", ByteArray(32 * 1024) { (it % 251).toByte() })
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // as on a device, the app's own external files lie under the external storage
        val android = generateSequence(app.getExternalFilesDir(null)) { it.parentFile }.first { it.name == "Android" }
        ShadowEnvironment.setExternalStorageDirectory(android.parentFile!!.toPath())
        // FileProvider keeps its roots for the life of the process; each test is a new app in new folders
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * The upgrade prompt is found by its fragment tag; the result is null when the app never
     * showed one.
     */
    private fun upgradeDialog(home: LoginActivity): DialogFragment? =
        home.supportFragmentManager.findFragmentByTag("UpgradeDialog") as DialogFragment?

    /** Runs the download the app asked for (the system starts its service) until the installer opens. */
    private fun awaitInstaller() = await(20000) {
        // On each poll, any service start the app asked for goes to a freshly built downloader
        // service with start id 1, since Robolectric only records service starts.
        shadowOf(app).nextStartedService?.let {
            Robolectric.buildService(FileDownloadService.SharedMainProcessService::class.java, it).create().startCommand(0, 1)
        }
        // the downloader's progress and end are posted with delays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // nextStartedActivity removes the intent from the queue, so each poll sees only new
        // starts; the wait ends on an APK MIME type, within 20 seconds.
        val started: Intent? = shadowOf(app).nextStartedActivity
        started?.type == "application/vnd.android.package-archive"
    }

    @Test
    fun homeOffersTheNewVersionAndInstallsIt() {
        val home = loginByPhone(server, "13800000061")
        // The prompt appears by itself after sign-in; both its fragment and its dialog must exist
        // and be showing.
        await { upgradeDialog(home)?.dialog?.isShowing == true }
        val dialog = upgradeDialog(home)!!.requireDialog()
        assertEquals("Faster joins", dialog.findViewById<TextView>(R.id.upgrade_content_text_view)!!.text.toString())
        // Confirming starts the download that awaitInstaller then carries through.
        dialog.findViewById<View>(R.id.confirm_text_view)!!.tap()
        awaitInstaller()
    }

    @Test
    fun aClientAsNewAsTheReleaseIsOfferedNoUpgrade() {
        // the release is the build the app is (its manifest's version)
        server.publishRelease("1.2.0.156", 156, "Meeting 1.2", "This build", ByteArray(1024))
        // This publish follows the 2.0.0 release from @Before, and the assertions expect the check
        // to see this one.
        val home = loginByPhone(server, "13800000063")
        // A ViewModelProvider on the activity gives the activity-scoped UpgradeViewModel the app
        // uses, so its LiveData carries the app's own check result.
        val upgrade = ViewModelProvider(home)[UpgradeViewModel::class.java]
        await { upgrade.upgradeResultLiveData.value != null }
        assertFalse(upgrade.upgradeResultLiveData.value!!.mCanUpgrade)
        // Besides the check saying no upgrade, no prompt fragment is ever added.
        assertNull(upgradeDialog(home))
    }

    @Test
    fun aboutShowsTheNewVersionAndDownloadsIt() {
        val home = loginByPhone(server, "13800000062")
        await { upgradeDialog(home)?.dialog?.isShowing == true }
        // Dismissing the prompt leaves the home page free to tap.
        upgradeDialog(home)!!.requireDialog().findViewById<View>(R.id.cancel_text_view)!!.tap()
        home.view<View>(R.id.avatar_border_image_view).tap()
        await { home.supportFragmentManager.findFragmentById(R.id.container) is PersonInfoFragment }
        // a dot on About tells of the new version
        await { home.view<View>(R.id.red_dot_view).visibility == View.VISIBLE }
        // About's view is awaited before its views are looked up; the upgrade button appears once
        // About knows of the new version.
        home.view<View>(R.id.about_constraint_layout).tap()
        await { (home.supportFragmentManager.findFragmentById(R.id.container) as? AboutFragment)?.view != null }
        await { home.view<View>(R.id.upgrade_button).visibility == View.VISIBLE }
        assertEquals("发现新版本：2.0.0", home.view<TextView>(R.id.new_version_text_view).text.toString())
        home.view<View>(R.id.upgrade_button).tap()
        // The download from About reaches the installer the same way as from the prompt.
        awaitInstaller()
    }

    @Test
    fun aboutsDownloadEndsAfterTheUserLeftAbout() {
        val home = loginByPhone(server, "13800000064")
        await { upgradeDialog(home)?.dialog?.isShowing == true }
        upgradeDialog(home)!!.requireDialog().findViewById<View>(R.id.cancel_text_view)!!.tap()
        home.view<View>(R.id.avatar_border_image_view).tap()
        await { home.supportFragmentManager.findFragmentById(R.id.container) is PersonInfoFragment }
        home.view<View>(R.id.about_constraint_layout).tap()
        await { (home.supportFragmentManager.findFragmentById(R.id.container) as? AboutFragment)?.view != null }
        await { home.view<View>(R.id.upgrade_button).visibility == View.VISIBLE }
        home.view<View>(R.id.upgrade_button).tap()
        // back to the personal centre while the file comes down
        home.view<View>(R.id.back_image_view).tap()
        await { home.supportFragmentManager.findFragmentById(R.id.container) is PersonInfoFragment }
        awaitInstaller()
        // Drains what is left on the main looper, so posts from the finished download run within
        // this test.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
