/*
 * Robolectric tests of the personal centre reached from home's avatar: editing the name, picking
 * an avatar from the album, deleting the account, opening cloud records in the web view, and the
 * debug settings. Each test signs in with its own number on the shared server. It then walks the
 * fragments swapped into R.id.container, waiting after each tap until the expected fragment, and
 * often its view, is there. Other screens are caught as started intents, then either launched with
 * Robolectric or answered through receiveResult. Stored settings are read back through AnyPref.
 */
package com.kwai.library.meeting.core.ui

import android.Manifest
import android.content.pm.ActivityInfo
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.RadioButton
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.debug.DebugSettingActivity
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordWebViewActivity
import com.kwai.library.meeting.core.ui.fragment.AccountInfoFragment
import com.kwai.library.meeting.core.ui.fragment.AccountLogoutFragment
import com.kwai.library.meeting.core.ui.fragment.AccountSettingFragment
import com.kwai.library.meeting.core.ui.fragment.LoginFragment
import com.kwai.library.meeting.core.ui.fragment.PersonInfoFragment
import com.kwai.library.meeting.core.viewmodels.AccountViewModel
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.model.LaunchModel
import com.velbeno.gifshow.album.AlbumActivity
import com.velbeno.gifshow.album.FakeMediaStore
import androidx.lifecycle.ViewModelProvider
import java.io.File
import net.nashlegend.anypref.AnyPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class PersonalCentreTest : AppTest() {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun nameSavedInAccountSettingsShowsInAccountInfo() {
        val home = loginByPhone(server, "13800000051")
        val shown = { home.supportFragmentManager.findFragmentById(R.id.container) }
        home.view<View>(R.id.avatar_border_image_view).tap()
        // Waits for both the fragment and its account row to be laid out before checking the
        // window.
        await { shown() is PersonInfoFragment && home.view<View>(R.id.account_layout).onScreen() }
        assertEquals(emptyList<String>(), unusable(home.window.decorView))
        home.view<View>(R.id.account_layout).tap()
        await { shown() is AccountInfoFragment && shown()!!.view != null }
        // the name, company, department and title rows, each labelled
        val page = shown()!!.requireView() as ViewGroup
        // The labelled rows sit at children 2, 5, 8 and 11 of the page, three apart; the first
        // child of each is its label.
        assertEquals(listOf("姓名", "公司", "部门", "职位"),
            listOf(2, 5, 8, 11).map { ((page.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() })
        assertTrue(((page.getChildAt(2) as ViewGroup).getChildAt(0)).onScreen())
        // the account page's rows in order: avatar, then the name row (its text next to it)
        (shown()!!.requireView() as ViewGroup).getChildAt(2).tap()
        await { shown() is AccountSettingFragment && shown()!!.view != null }
        home.view<EditText>(R.id.account_setting_edit_text).setText("Li Lei")
        home.view<View>(R.id.account_save_text_view).tap()

        await { shown() is AccountInfoFragment && shown()!!.view != null }
        // Child 3 holds the name's text; the lambda reads the current fragment each time, so it
        // follows the page shown after saving.
        val name = { ((shown() as Fragment).requireView() as ViewGroup).getChildAt(3) as TextView }
        await { name().text.toString() == "Li Lei" }
        assertEquals("Li Lei", name().text.toString())
    }

    /** Signs in and opens the personal centre from the avatar on home. */
    private fun personalCentre(phone: String): LoginActivity {
        val home = loginByPhone(server, phone)
        home.view<View>(R.id.avatar_border_image_view).tap()
        await { home.supportFragmentManager.findFragmentById(R.id.container) is PersonInfoFragment }
        return home
    }

    @Test
    fun avatarPickedFromTheAlbumIsUploaded() {
        val app = RuntimeEnvironment.getApplication()
        // The fake media store is installed before the photo is inserted, so the insert goes into
        // it.
        FakeMediaStore.install()
        // A file of 64 zero bytes stands as the image on disk.
        val photo = File(app.filesDir, "me.jpg").apply { writeBytes(ByteArray(64)) }
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FakeMediaStore.image(photo.path, 1700000000))
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = personalCentre("13800000053")
        home.view<View>(R.id.account_layout).tap()
        await { home.supportFragmentManager.findFragmentById(R.id.container) is AccountInfoFragment }
        await { home.findViewById<View>(R.id.avatar_layout) != null }
        home.view<View>(R.id.avatar_layout).tap()
        await { inWindows<View>(R.id.from_gallery_text_view) != null }
        inWindows<View>(R.id.from_gallery_text_view)!!.tap()

        // The gallery choice starts the album for a result; the request is captured rather than
        // run.
        val pick = shadowOf(home).nextStartedActivityForResult
        assertEquals(AlbumActivity::class.java.name, pick.intent.component!!.className)
        val albumScreen = Robolectric.buildActivity(AlbumActivity::class.java, pick.intent).setup()
        val album = albumScreen.get()
        val grid = { album.findViewById<RecyclerView>(com.velbeno.gifshow.album.R.id.album_view_list) }
        // The grid fills in the background, so the test waits until it has at least one item.
        await { (grid()?.adapter?.itemCount ?: 0) > 0 }
        grid()!!.findViewHolderForAdapterPosition(0)!!.itemView
            .requireViewById<View>(com.velbeno.gifshow.album.R.id.media_preview).performClick()
        // the picker finishes and goes away; its result comes back to the account page
        albumScreen.pause().stop().destroy()
        shadowOf(home).receiveResult(pick.intent, shadowOf(album).resultCode, shadowOf(album).resultIntent)

        // Uploading goes through the server, so await gets the wider limit; success shows as the
        // toast saying the avatar was sent for review.
        await(10000) { home.toast() == "头像已送审，待审核通过后即刻生效" }
        // The stored photo URL must now contain /avatar/.
        assertTrue(ViewModelProvider(home)[AccountViewModel::class.java].selfUserInfo.photoUrl.contains("/avatar/"))
    }

    @Test
    fun deletingTheAccountSignsOut() {
        val home = personalCentre("13800000054")
        val shown = { home.supportFragmentManager.findFragmentById(R.id.container) }
        home.view<View>(R.id.account_layout).tap()
        await { shown() is AccountInfoFragment && shown()!!.view != null }
        home.view<View>(R.id.more_layout).tap()
        await { shown() is AccountLogoutFragment && shown()!!.view != null }
        home.view<View>(R.id.account_logout_button).tap()
        await { inWindows<View>(R.id.positive) != null }
        inWindows<View>(R.id.positive)!!.performClick()
        // Confirming the deletion must bring LoginFragment back into the container.
        await { shown() is LoginFragment }
    }

    @Test
    fun cloudRecordsOpenTheRecordingsPageWithTheSignIn() {
        val home = personalCentre("13800000055")
        // Waits until the cloud record stat is visible before tapping the entrance.
        await { home.view<View>(R.id.cloud_record_stat_text_view).visibility == View.VISIBLE }
        home.view<View>(R.id.cloud_record_entrance_constraint_layout).tap()
        val page = shadowOf(home).nextStartedActivity
        assertEquals(CloudRecordWebViewActivity::class.java.name, page.component!!.className)
        val token = AnyPref.get(UserInfo::class.java, "SELF_USER_INFO")!!.token
        // The page URL must be RECORD_URL followed by the token stored in SELF_USER_INFO.
        assertEquals(PersonInfoFragment.RECORD_URL + token, (page.getSerializableExtra("model") as LaunchModel).url)
        val records = launchActivity(CloudRecordWebViewActivity::class.java, page)
        val web = findWebView(records.window.decorView)!!
        val functions = web.answersBridgeCalls("Recordings")
        // the app's page host is granted all: the records functions and the container's own
        assertTrue(functions.toString(), functions.containsAll(listOf("CloudRecord.setClipBoard", "system.startVibrate")))
        // the page's first toggle turns it to landscape, where the same page goes on without its title bar
        (web as YodaBaseWebView).javascriptBridge.invoke("CloudRecord", "toggleScreenOrientation", "{}", "turn")
        await { records.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE }
        // turnToRequested must return the same activity, so the page goes on without being
        // recreated, and its title layout must be gone.
        assertSame(records, records.turnToRequested())
        assertEquals(View.GONE, records.view<View>(R.id.title_layout).visibility)
    }

    @Test
    fun debugSettingsAreOpenToWhiteListedUsersOnly() {
        val other = personalCentre("13800000056")
        // A user not on the list gets no debug entrance; clearing SELF_USER_INFO makes the next
        // sign-in start with no stored user.
        assertEquals(View.GONE, other.view<View>(R.id.debug_entrance_constraint_layout).visibility)
        AnyPref.clear(UserInfo::class.java, "SELF_USER_INFO")

        // allowDebugInfo puts this number on the server's list before the user signs in.
        server.allowDebugInfo("13800000057")
        val home = loginByPhone(server, "13800000057")
        // the client config, which home fetches, names the white list
        await { ViewModelProvider(home)[AccountViewModel::class.java].getMeetingClientConfig()?.debugInfo == true }
        home.view<View>(R.id.avatar_border_image_view).tap()
        await { home.supportFragmentManager.findFragmentById(R.id.container) is PersonInfoFragment }
        home.view<View>(R.id.debug_entrance_constraint_layout).tap()
        val debug = Robolectric.buildActivity(DebugActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        debug.view<RadioButton>(R.id.staging_radio_button).performClick()
        // Choosing staging must store is_test_environment as true in SHARED_PREF.
        assertTrue(AnyPref.getPrefs("SHARED_PREF").getBoolean("is_test_environment", false))
    }

    @Test
    fun loggerListTurnedOnInDebugSettingsIsOnWhenTheyOpenAgain() {
        // Builds a fresh DebugSettingActivity on each call and returns the toggle that is the
        // first child of the logger list's parent.
        fun openToggle() = Robolectric.buildActivity(DebugSettingActivity::class.java).setup().get()
            .let { (it.view<View>(R.id.logger_recycler_view_tag).parent as ViewGroup).getChildAt(0) as ToggleButton }
        val toggle = openToggle()
        // Idling the main looper lets the first screen settle before its toggle is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        toggle.performClick()
        val again = openToggle()
        // The second screen must show the toggle on, read from what the first stored.
        await { again.isChecked }
    }
}
