/*
 * Drives the web view screens end to end under Robolectric. Each test opens a page through the
 * shared YodaTestEnv, which returns the activity and its web view. It then acts on the page
 * through the bridge, the file chooser, request interception, sensors or the cache switches, and
 * checks what the page or the server sees. Bridge calls answer asynchronously by evaluating a
 * callback script, so tests poll with YodaTestEnv.waitFor until that script names their callback
 * id before they assert. Switches put in YodaTestEnv.switches are seen by every test, so each test
 * that sets one removes it in a finally block.
 */
package com.kwai.yoda.bridge

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.fragment.app.FragmentActivity
import com.kwai.yoda.R
import com.kwai.yoda.Yoda
import com.kwai.yoda.YodaWebViewFragment
import com.kwai.yoda.YodaTestEnv
import com.kwai.yoda.cache.YodaXConfig
import com.kwai.yoda.hybrid.PrefetchInfoUtil
import com.kwai.yoda.model.LaunchModel
import com.kwai.yoda.v2.YodaWebViewActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, instrumentedPackages = ["com.kwai.yoda"])
class YodaWebViewActivityTest {

    @Before
    fun setUp() {
        // Runs before every test, so every page is opened against an environment initialised on
        // the Robolectric application.
        YodaTestEnv.init(RuntimeEnvironment.getApplication())
    }

    private fun openPage(url: String, title: String) = YodaTestEnv.openPage(url, title)

    /**
     * Reads the centre title of the title bar, and yields null when the view or its text is
     * absent.
     */
    private fun titleOf(activity: YodaWebViewActivity): CharSequence? =
        activity.findViewById<TextView>(R.id.yoda_title_center)?.text

    @Test
    fun aPageLoadsInTheActivityWithItsTitle() {
        val url = "https://page.${YodaTestEnv.BRIDGE_HOST}/index.html"
        val (activity, webView) = openPage(url, "Meeting notes")

        // The shadow records the URL the web view was last asked to load, so this checks that the
        // launch URL reached the web view unchanged.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals("Meeting notes", titleOf(activity))
    }

    @Test
    fun thePageIsToldTheTitleBarHeightBeforeTheFirstLayout() {
        val (activity, webView) = openPage("https://page.${YodaTestEnv.BRIDGE_HOST}/", "Title")

        val height = activity.resources.getDimensionPixelSize(R.dimen.titleBarHeight)
        // The user agent must end with a space, "TitleHT/" and the title bar height in pixels for
        // the current density; a height of 132 px, for example, gives " TitleHT/132". The user
        // agent is the assertion message, so a failure shows the actual value.
        assertTrue(webView.settings.userAgentString, webView.settings.userAgentString.endsWith(" TitleHT/$height"))
    }

    @Test
    fun aFragmentShowsThePageInItsOwnLayout() {
        val url = "https://page.${YodaTestEnv.BRIDGE_HOST}/popup.html"
        // A bare FragmentActivity hosts the fragment, which checks that the fragment builds the
        // web view, title bar and user agent without the dedicated activity. commitNow attaches
        // the fragment synchronously, so its view exists on the next line.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = YodaWebViewFragment.create(LaunchModel.Builder(url).setTitle("Popup").build())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val container = fragment.requireView().findViewById<ViewGroup>(R.id.yoda_refresh_layout)!!
        // The web view is taken as the first child of the refresh layout; the cast fails the test
        // if anything else comes first.
        val webView = container.getChildAt(0) as YodaBaseWebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals("Popup", fragment.requireView().findViewById<TextView>(R.id.yoda_title_center)?.text)
        assertTrue(webView.settings.userAgentString.endsWith(" TitleHT/${fragment.resources.getDimensionPixelSize(R.dimen.titleBarHeight)}"))
    }

    @Test
    fun aPickedDocumentWithoutAFilePathStillAnswersTheFileChooser() {
        val (activity, webView) = openPage("https://page.${YodaTestEnv.BRIDGE_HOST}/upload.html", "Upload")
        // Read permission is granted before the chooser opens, and the test then expects an
        // activity to be started for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        var picked: Array<Uri>? = null
        // Parameters for a single-file open that accepts any MIME type, with no capture, title,
        // file name hint or prebuilt intent.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent(): Intent? = null
        }
        webView.webChromeClient!!.onShowFileChooser(webView, { picked = it }, params)

        // Robolectric records the picker that was launched for a result. receiveResult hands it
        // back as RESULT_OK with only a content URI, which has no file path.
        val chooser = shadowOf(activity).nextStartedActivityForResult!!
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://docs.example/document/1")))

        // This fails if the callback was never called, since picked then stays null, and also if
        // it got any URI. It therefore proves the chooser answered with an empty array.
        assertEquals(0, picked?.size)
    }

    @Test
    fun aBridgeCallChangesThePageAndGetsItsCallback() {
        val (activity, webView) = openPage("https://page.${YodaTestEnv.BRIDGE_HOST}/", "Before")

        // The arguments are the namespace, the command, the JSON parameters and the callback id
        // that the answer must carry.
        webView.javascriptBridge.handleInvoke("ui", "setPageTitle", "{\"title\":\"After\"}", "cb-1")
        YodaTestEnv.waitFor { shadowOf(webView).lastEvaluatedJavascript?.contains("cb-1") == true }

        assertEquals("After", titleOf(activity))
        val callback = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(callback, callback.startsWith("typeof __yodaBridgeCallback__ === 'function' && __yodaBridgeCallback__('cb-1'"))
        // The JSON after the callback id is parsed. From "…('cb-1', {\"result\":1})" the prefix
        // and the closing parenthesis are cut, which leaves {"result":1}, and its result must be
        // 1.
        assertEquals(callback, 1, JSONObject(callback.substringAfter("'cb-1', ").removeSuffix(")")).getInt("result"))
    }

    @Test
    fun aPageOutsideTheBridgeRulesIsRefused() {
        // This host is not under BRIDGE_HOST, so the bridge rules must refuse setPageTitle.
        val (activity, webView) = openPage("https://elsewhere.example/", "Kept")

        webView.javascriptBridge.handleInvoke("ui", "setPageTitle", "{\"title\":\"Changed\"}", "cb-2")
        YodaTestEnv.waitFor { shadowOf(webView).lastEvaluatedJavascript?.contains("cb-2") == true }

        assertEquals("Kept", titleOf(activity))
        // The refusal still answers the callback, with a result code different from the one the
        // unknown command gets below.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("\"result\":125003"))
    }

    @Test
    fun anUnknownCommandIsAnsweredAsMissing() {
        val (_, webView) = openPage("https://page.${YodaTestEnv.BRIDGE_HOST}/", "Page")

        webView.javascriptBridge.handleInvoke("ui", "noSuchCommand", "{}", "cb-3")
        YodaTestEnv.waitFor { shadowOf(webView).lastEvaluatedJavascript?.contains("cb-3") == true }

        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("\"result\":125004"))
    }

    @Test
    fun aPageAskingForTheDefaultStatusBarTextGetsTheLaunchColour() {
        val (activity, webView) = openPage("https://page.${YodaTestEnv.BRIDGE_HOST}/", "Status")
        // This is set after the page opens, so the later "default" request has to be resolved
        // against this launch value.
        webView.launchModel.setStatusBarColorType("light")

        webView.javascriptBridge.handleInvoke("ui", "setStatusBar", "{\"statusBarColorType\":\"default\"}", "cb-4")
        YodaTestEnv.waitFor { shadowOf(webView).lastEvaluatedJavascript?.contains("cb-4") == true }

        assertEquals("light", webView.runTimeState.statusBarTextColor)
        // The light-status-bar flag asks for dark icons, so it must stay clear when the text
        // colour is light.
        assertEquals(0, activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    @Test
    fun aProxiedRequestCarriesThePageCookiesAndNoSdkParameters() {
        // One response is queued, so the intercepted request must be the first one the server
        // receives.
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("body { }")); start() }
        val style = server.url("/style.css").toString()
        val (_, webView) = openPage(server.url("/page.html").toString(), "Proxied")
        // The cookie is set on the style sheet URL after the page has opened and before the
        // request is proxied.
        CookieManager.getInstance().setCookie(style, "sid=page-1")

        // Intercepts the style sheet as the web view would request it; a null answer fails the
        // test here.
        val answer = YodaTestEnv.intercept(webView, style)!!

        assertEquals("body { }", answer.data.bufferedReader().readText())
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        // The exact path shows that no query parameters were added, and the exact Cookie header
        // shows that only the page's own cookie was sent.
        assertEquals("/style.css", request.path)
        assertEquals("sid=page-1", request.getHeader("Cookie"))
        server.shutdown()
    }

    @Test
    fun aPrefetchOfThePageIsMadeAndItsAnswerServesThePage() {
        val handler = Yoda.get().offlinePackageHandler
        // Package info is fetched first, so the prefetch configuration for PACKAGE_ID is known
        // before the page opens.
        handler.requestPackageInfo()
        YodaTestEnv.waitFor { PrefetchInfoUtil.getPrefetchInfo()?.any { it.hyId == YodaTestEnv.PACKAGE_ID } == true }
        // Counts the prefetch calls the test server has served so far. If it reads 0 here, for
        // example, the page's prefetch makes it 1.
        val calls = YodaTestEnv.prefetchCalls.get()

        val (_, webView) = openPage("https://page.${YodaTestEnv.BRIDGE_HOST}/list.html?prefetchEvents=notes", "Notes")
        YodaTestEnv.waitFor { YodaTestEnv.prefetchCalls.get() > calls }
        assertEquals("application/json,text/plain", YodaTestEnv.prefetchAccept)
        val api = YodaTestEnv.server.url(YodaTestEnv.PREFETCH_PATH).toString()
        // The same API is then requested as the web view would. The answer must be the stored
        // prefetch reply, which is body {"call":1} in that example, marked with yoda-if-matched 1,
        // and the counter must not rise again.
        val answer = YodaTestEnv.intercept(webView, api, mapOf("Accept" to "application/json"))!!

        assertEquals("""{"call":${calls + 1}}""", answer.data.bufferedReader().readText())
        assertEquals("1", answer.responseHeaders["yoda-if-matched"])
        assertEquals(calls + 1, YodaTestEnv.prefetchCalls.get())
    }

    @Test
    fun aShakeOnAPageOpensTheDebugPanel() {
        // Turns the debugger switch on for this test only; the finally block removes it from the
        // shared map.
        YodaTestEnv.switches["yoda_web_enable_debugger"] = true
        try {
            val sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
            // The accelerometer is registered with the shadow sensor manager before the page
            // opens, so a listener the page registers while opening can find it.
            val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
            shadowOf(sensors).addSensor(accelerometer)
            openPage("https://page.${YodaTestEnv.BRIDGE_HOST}/", "Shaken")

            // Delivers one strong reading along the x axis to every listener registered with the
            // sensor manager.
            shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(30f, 0f, 0f)).build())

            // The most recent dialog must be the debug panel, and it must be showing and hold the
            // refresh item.
            val panel = ShadowDialog.getLatestDialog()!!
            assertTrue(panel.isShowing)
            assertNotNull(panel.findViewById<View>(com.kwai.yoda.core.R.id.refresh_item))
        } finally {
            YodaTestEnv.switches.remove("yoda_web_enable_debugger")
        }
    }

    @Test
    fun aPageAllowedByTheCacheRulesIsPreConnected() {
        val server = MockWebServer().apply { enqueue(MockResponse()); start() }
        // Sets a cache config that is enabled and has network pre-connect on. It is removed in the
        // finally block, together with the server.
        YodaTestEnv.switches["yoda_xcache_config"] = listOf(YodaXConfig.CacheConfig().apply {
            enable = true
            enableNetPreConnect = true
        })
        try {
            openPage(server.url("/meeting.html").toString(), "Pre-connected")

            val request = server.takeRequest(5, TimeUnit.SECONDS)!!
            // The first request the server sees must be a HEAD for the page path.
            assertEquals("HEAD /meeting.html HTTP/1.1", request.requestLine)
        } finally {
            YodaTestEnv.switches.remove("yoda_xcache_config")
            server.shutdown()
        }
    }
}
