package com.kwai.yoda.bridge

import android.app.Application
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.fragment.app.FragmentActivity
import com.kwai.yoda.R
import com.kwai.yoda.YodaWebViewFragment
import com.kwai.yoda.YodaTestEnv
import com.kwai.yoda.model.LaunchModel
import com.kwai.yoda.v2.YodaWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, instrumentedPackages = ["com.kwai.yoda"])
class YodaWebViewActivityTest {

    @Before
    fun setUp() {
        YodaTestEnv.init(RuntimeEnvironment.getApplication())
    }

    private fun openPage(url: String, title: String): Pair<YodaWebViewActivity, YodaBaseWebView> {
        val intent = Intent(RuntimeEnvironment.getApplication(), YodaWebViewActivity::class.java)
            .putExtra("model", LaunchModel.Builder(url).setTitle(title).build())
        val activity = Robolectric.buildActivity(YodaWebViewActivity::class.java, intent).setup().get()
        val container = activity.findViewById<ViewGroup>(R.id.yoda_refresh_layout)!!
        val webView = (0 until container.childCount).map { container.getChildAt(it) }
            .filterIsInstance<YodaBaseWebView>().single()
        return activity to webView
    }

    private fun titleOf(activity: YodaWebViewActivity): CharSequence? =
        activity.findViewById<TextView>(R.id.yoda_title_center)?.text

    @Test
    fun aPageLoadsInTheActivityWithItsTitle() {
        val url = "https://page.${YodaTestEnv.BRIDGE_HOST}/index.html"
        val (activity, webView) = openPage(url, "Meeting notes")

        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals("Meeting notes", titleOf(activity))
    }

    @Test
    fun aFragmentShowsThePageInItsOwnLayout() {
        val url = "https://page.${YodaTestEnv.BRIDGE_HOST}/popup.html"
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = YodaWebViewFragment.create(LaunchModel.Builder(url).setTitle("Popup").build())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val container = fragment.requireView().findViewById<ViewGroup>(R.id.yoda_refresh_layout)!!
        val webView = container.getChildAt(0) as YodaBaseWebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals("Popup", fragment.requireView().findViewById<TextView>(R.id.yoda_title_center)?.text)
    }

    @Test
    fun aBridgeCallChangesThePageAndGetsItsCallback() {
        val (activity, webView) = openPage("https://page.${YodaTestEnv.BRIDGE_HOST}/", "Before")

        webView.javascriptBridge.handleInvoke("ui", "setPageTitle", "{\"title\":\"After\"}", "cb-1")
        YodaTestEnv.waitFor { shadowOf(webView).lastEvaluatedJavascript?.contains("cb-1") == true }

        assertEquals("After", titleOf(activity))
        val callback = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(callback, callback.startsWith("typeof __yodaBridgeCallback__ === 'function' && __yodaBridgeCallback__('cb-1'"))
        assertTrue(callback, callback.contains("\"result\":1"))
    }

    @Test
    fun aPageOutsideTheBridgeRulesIsRefused() {
        val (activity, webView) = openPage("https://elsewhere.example/", "Kept")

        webView.javascriptBridge.handleInvoke("ui", "setPageTitle", "{\"title\":\"Changed\"}", "cb-2")
        YodaTestEnv.waitFor { shadowOf(webView).lastEvaluatedJavascript?.contains("cb-2") == true }

        assertEquals("Kept", titleOf(activity))
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("\"result\":125003"))
    }

    @Test
    fun anUnknownCommandIsAnsweredAsMissing() {
        val (_, webView) = openPage("https://page.${YodaTestEnv.BRIDGE_HOST}/", "Page")

        webView.javascriptBridge.handleInvoke("ui", "noSuchCommand", "{}", "cb-3")
        YodaTestEnv.waitFor { shadowOf(webView).lastEvaluatedJavascript?.contains("cb-3") == true }

        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("\"result\":125004"))
    }
}
