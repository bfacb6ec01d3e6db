/*
 * Follows one offline package through install and update. The test server behind YodaTestEnv
 * serves the package info and the package, and requestPackageInfo installs it in the background.
 * Pages with a hyId query are then served from the local files instead of the online server.
 */
package com.kwai.yoda.offline

import com.kwai.yoda.Yoda
import com.kwai.yoda.YodaTestEnv
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class, instrumentedPackages = ["com.kwai.yoda"])
class OfflinePackageHandlerTest {

    @Test
    fun aPageOfAnInstalledPackageOpensFromItThenFromItsPatch() {
        YodaTestEnv.init(RuntimeEnvironment.getApplication())
        val handler = Yoda.get().offlinePackageHandler
        // Holds the page's online copy; its request count must still be 0 at the end.
        val online = MockWebServer().apply { enqueue(MockResponse().setBody("<html>online</html>")); start() }
        val page = online.url(YodaTestEnv.LOCAL_PAGE_PATH).newBuilder()
            .addQueryParameter("hyId", YodaTestEnv.PACKAGE_ID).build().toString()
        handler.requestPackageInfo()
        // Installation is asynchronous, so the test waits for match info before it opens the page.
        YodaTestEnv.waitFor { handler.getMatchInfo(YodaTestEnv.PACKAGE_ID) != null }
        val (_, webView) = YodaTestEnv.openPage(page)

        assertEquals(YodaTestEnv.localPageHtml(1), YodaTestEnv.intercept(webView, page)!!.data.bufferedReader().readText())

        // Raising packageVersion makes the next package info offer version 2, which the test
        // expects to be installed with mode 2.
        YodaTestEnv.packageVersion = 2
        handler.requestPackageInfo()
        YodaTestEnv.waitFor { handler.getMatchInfo(YodaTestEnv.PACKAGE_ID)?.version == 2 }
        assertEquals(2, handler.getMatchInfo(YodaTestEnv.PACKAGE_ID)!!.installMode)
        assertEquals(YodaTestEnv.localPageHtml(2), YodaTestEnv.intercept(webView, page)!!.data.bufferedReader().readText())
        // The web view must also record that its request was served from this package.
        assertEquals(YodaTestEnv.PACKAGE_ID, webView.offlineRequestRecord.last().hyId)
        assertEquals(0, online.requestCount)
        online.shutdown()
    }
}
