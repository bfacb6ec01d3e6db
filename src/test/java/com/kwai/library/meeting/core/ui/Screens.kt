package com.kwai.library.meeting.core.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.ui.fragment.ProfileFragment
import com.kwai.library.widget.popup.PopupTestSupport
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.kernel.YodaV2
import meetingserver.MeetingServer
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.WeakHashMap

/**
 * The app's tests: a stand-in server for each test class, started before the application, whose
 * component's RetrofitModule reads the server's address once.
 */
abstract class AppTest {
    /** MeetingApplication sets the popups up once a process: each test's application gets them anew. */
    @Before
    fun popupsForThisApplication() = PopupTestSupport.initLikeMeetingApplication(RuntimeEnvironment.getApplication())

    companion object {
        lateinit var server: MeetingServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = MeetingServer().apply { start() }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.shutdown()
    }
}

/** A view of the activity's screen, looked up as the user sees it. */
fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

/** The view is shown, laid out with a size, and at least part of it lies inside its window. */
fun View.onScreen(): Boolean = isShown && width > 0 && height > 0 && getGlobalVisibleRect(Rect())

/**
 * What a person can't use in the window under [root]: each view shown with a click listener that has
 * no size inside the window or shows neither an image nor a word, and each image control shown with
 * no image.
 */
fun unusable(root: View): List<String> {
    val found = mutableListOf<String>()
    fun walk(view: View) {
        if (!view.isShown) return
        val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)
        // a sheet's outside, which a tap closes, shows what lies behind it
        val outside = name.endsWith("touch_outside")
        if (view.hasOnClickListeners() && !view.onScreen()) found += "$name ${view.width}x${view.height}"
        else if ((view.hasOnClickListeners() && !outside || view is ImageView) && !view.showsSomething()) found += "$name shows nothing"
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(root)
    return found
}

/** An image, a word or a background a person can see, on the view or a child laid out with a size. */
private fun View.showsSomething(): Boolean = when (this) {
    is TextView -> text.isNotBlank() || !hint.isNullOrBlank() || compoundDrawables.any { it != null }
    is ImageView -> drawable != null
    is ViewGroup -> (0 until childCount).map { getChildAt(it) }.any { it.isShown && it.width > 0 && it.height > 0 && it.showsSomething() }
    else -> background != null
}

/** The text of the toast on screen, if one is. */
fun Activity.toast(): String? = findViewById<TextView>(R.id.toast_text)?.text?.toString()

/** The button takes one tap per half second (clickWithTrigger). */
fun View.tap() {
    Thread.sleep(600)
    performClick()
}

private val controllers = WeakHashMap<Activity, ActivityController<out Activity>>()

/**
 * Starts the activity that the intent names as the system does: with the orientation its manifest
 * entry requests (Robolectric's activity requests none until it asks).
 */
fun <T : Activity> launchActivity(type: Class<T>, intent: Intent): T {
    val app = RuntimeEnvironment.getApplication()
    val controller = Robolectric.buildActivity(type, intent)
    controller.get().requestedOrientation = app.packageManager.getActivityInfo(ComponentName(app, type), 0).screenOrientation
    return controller.setup().get().also { controllers[it] = controller }
}

/**
 * The system turns the screen of an activity that [launchActivity] started to the orientation it
 * requests: only the orientation and the sizes change (the activity keeps the language the app gave
 * it), and the activity takes the change itself or, where its manifest entry leaves it to the
 * system, is made anew. Returns the activity that goes on.
 */
fun Activity.turnToRequested(): Activity {
    val controller = controllers.remove(this)!!
    val locales = resources.configuration.locales
    RuntimeEnvironment.setQualifiers(if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) "+land" else "+port")
    controller.configurationChange(Configuration(application.resources.configuration).apply { setLocales(locales) })
    return controller.get().also { controllers[it] = controller }
}

/** The login screen as the app opens it, its phone page shown. */
fun openLogin(): LoginActivity {
    val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    await { activity.findViewById<View>(R.id.phone_number_edit_text) != null }
    return activity
}

/** Opens the login screen and signs in with the phone number and the code the server sent. */
fun loginByPhone(server: MeetingServer, phoneNumber: String): LoginActivity {
    val activity = openLogin()
    activity.view<EditText>(R.id.phone_number_edit_text).setText(phoneNumber)
    activity.view<View>(R.id.send_code_text_View).tap()
    await { server.lastCode(phoneNumber) != null }
    activity.view<EditText>(R.id.verification_code_edit_text).setText(server.lastCode(phoneNumber))
    activity.view<CheckBox>(R.id.policy_check_box).isChecked = true
    activity.view<View>(R.id.login_button).tap()
    await { activity.supportFragmentManager.findFragmentById(R.id.container) is ProfileFragment }
    return activity
}

/** A view in any of the app's windows, newest first: popups the app adds to a window of their own. */
@Suppress("UNCHECKED_CAST")
fun <T : View> inWindows(id: Int): T? {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
    return roots.asReversed().firstNotNullOfOrNull { it.findViewById<T>(id) }
}

/** Waits until [actual] gives [expected]; the failure names the last value seen. */
fun <T> awaitEquals(expected: T, timeoutMs: Long = 10000, actual: () -> T) {
    var last: T? = null
    try {
        await(timeoutMs) { actual().also { last = it } == expected }
    } catch (e: AssertionError) {
        throw AssertionError("expected <$expected> but was <$last>")
    }
}

/** The web view under the view, if any. */
fun findWebView(view: View): WebView? {
    if (view is WebView) return view
    if (view is android.view.ViewGroup) {
        for (i in 0 until view.childCount) findWebView(view.getChildAt(i))?.let { return it }
    }
    return null
}

/**
 * Makes the bridge calls a page's script makes first, the APIs it may call and its title, once the
 * web container's config from the server has granted the page's host; each is answered with success
 * (result 1). Gives the functions tool.getApiList lists ("namespace.name"), the title's among them.
 */
fun WebView.answersBridgeCalls(title: String): List<String> {
    val bridge = (this as YodaBaseWebView).javascriptBridge
    await { YodaV2.bridgeHolder.isBridgeAvailable(currentUrl, "tool", "getApiList") }
    val answers = listOf("tool.getApiList" to "{}", "ui.setPageTitle" to "{\"title\":\"$title\"}").map { (call, params) ->
        bridge.invoke(call.substringBefore('.'), call.substringAfter('.'), params, call)
        await { shadowOf(this).lastEvaluatedJavascript?.contains("'$call'") == true }
        val answer = JSONObject(shadowOf(this).lastEvaluatedJavascript.substringAfter("'$call', ").removeSuffix(")"))
        assertEquals(answer.toString(), 1, answer.getInt("result"))
        answer
    }
    val listed = answers[0].getJSONArray("data")
    val functions = (0 until listed.length()).map { listed.getJSONObject(it).run { getString("namespace") + "." + getString("name") } }
    assertTrue(functions.toString(), "ui.setPageTitle" in functions)
    return functions
}

/** The body of the web page at the url, as a browser fetches it; null when it isn't served. */
fun pageAt(url: String): String? =
    okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().use { if (it.isSuccessful) it.body()!!.string() else null }
