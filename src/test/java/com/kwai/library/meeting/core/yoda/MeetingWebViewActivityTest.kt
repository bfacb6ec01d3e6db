/*
 * Launches the meeting web page activity and the cloud-record page activity from a LaunchModel,
 * then checks the URL the web view loaded, the title shown in the title bar, and how the recording
 * page answers bridge calls. Each test calls the activity's static startWebViewActivity on the
 * application, takes the intent that call started from the shadow application, and builds the
 * activity from that intent, so the page is opened the way the app opens it. webViewOf then finds
 * the page's web view, and the recording test waits with waitFor for each bridge call's effect
 * before asserting on it.
 */
package com.kwai.library.meeting.core.yoda

import android.app.Activity
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.ViewGroup
import android.widget.TextView
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordWebViewActivity
import com.kwai.yoda.YodaTestEnv
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.model.LaunchModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, instrumentedPackages = ["com.kwai.yoda"])
class MeetingWebViewActivityTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Runs before each test, on that test's application, before any page is started.
        YodaTestEnv.init(app)
    }

    /**
     * The page URL here is the one aMeetingPageOpensWithItsTitle expects the web view to have
     * loaded.
     */
    private fun model(title: String) =
        LaunchModel.Builder("https://page.${YodaTestEnv.BRIDGE_HOST}/index.html").setTitle(title).build()

    private fun webViewOf(activity: Activity): YodaBaseWebView {
        // Only the refresh layout's direct children are searched, and single() throws if there is
        // no web view among them or more than one.
        val container = activity.findViewById<ViewGroup>(R.id.yoda_refresh_layout)!!
        return (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<YodaBaseWebView>().single()
    }

    @Test
    fun aMeetingPageOpensWithItsTitle() {
        MeetingWebViewActivity.startWebViewActivity(app, model("About"))
        // nextStartedActivity removes the intent from the shadow's record, so a later call returns
        // the next one started.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MeetingWebViewActivity::class.java.name, intent.component!!.className)
        // Building from the started intent hands the activity the extras that startWebViewActivity
        // put in it.
        val activity = Robolectric.buildActivity(MeetingWebViewActivity::class.java, intent).setup().get()
        assertEquals("https://page.${YodaTestEnv.BRIDGE_HOST}/index.html", shadowOf(webViewOf(activity)).lastLoadedUrl)
        assertEquals("About", activity.findViewById<TextView>(R.id.nav_title_text_view)!!.text)
    }

    @Test
    fun aPageWhoseTitleBarColourCantBeReadStillOpens() {
        // The top bar colour has five hex digits, which fits neither the #RRGGBB nor the #AARRGGBB
        // form, so it cannot be read as a colour; both activities must still open and show the
        // title.
        val model = LaunchModel.Builder("https://page.${YodaTestEnv.BRIDGE_HOST}/index.html").setTitle("Odd")
            .setTopBarBgColor("#12345").build()
        MeetingWebViewActivity.startWebViewActivity(app, model)
        val meetingPage = Robolectric.buildActivity(MeetingWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("Odd", meetingPage.findViewById<TextView>(R.id.nav_title_text_view)!!.text)
        CloudRecordWebViewActivity.startWebViewActivity(app, model)
        val recordingPage = Robolectric.buildActivity(CloudRecordWebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("Odd", recordingPage.findViewById<TextView>(R.id.nav_title_text_view)!!.text)
    }

    @Test
    fun theRecordingPageSharesCopiesAndTurns() {
        CloudRecordWebViewActivity.startWebViewActivity(app, model("Recordings"))
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(CloudRecordWebViewActivity::class.java, intent).setup().get()
        // invoke takes the bridge namespace, the method name, its parameters as a JSON string, and
        // a callback id.
        val bridge = webViewOf(activity).javascriptBridge

        bridge.invoke("CloudRecord", "setClipBoard", "{\"content\":\"https://r/1\"}", "cb-1")
        // The clipboard is polled until a clip is set; the clip's first item must then hold the
        // content parameter.
        YodaTestEnv.waitFor { (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip != null }
        assertEquals("https://r/1", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .primaryClip!!.getItemAt(0).text.toString())

        bridge.invoke("CloudRecord", "systemShare", "{\"shareTitle\":\"look\"}", "cb-2")
        // The chooser is started from the activity, so it is read from the activity's shadow; peek
        // leaves it in place for the next line to take.
        YodaTestEnv.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share title passed to the bridge comes back as the EXTRA_TEXT of the intent wrapped
        // inside the chooser.
        assertEquals("look", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // each call turns the page between portrait and landscape
        bridge.invoke("CloudRecord", "toggleScreenOrientation", "{}", "cb-3")
        // The first toggle must end in portrait and the second in landscape.
        YodaTestEnv.waitFor { activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }
        bridge.invoke("CloudRecord", "toggleScreenOrientation", "{}", "cb-4")
        YodaTestEnv.waitFor { activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
    }
}
