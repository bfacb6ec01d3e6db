/*
 * Checks how the app config reply is applied. YodaTestEnv.bizConfig holds the reply the test
 * server returns, and Yoda.get().requestConfig() fetches it. The biz list, bridge rules, cookie
 * hosts and preload files are then filled on worker threads, so each test polls until a visible
 * result appears. The preload test swaps bizConfig twice and restores it in a finally block,
 * because other tests read the same field.
 */
package com.kwai.yoda.hybrid

import com.kwai.yoda.Yoda
import com.kwai.yoda.YodaTestEnv
import com.kwai.yoda.kernel.YodaV2
import com.kwai.yoda.kernel.cookie.YodaCookie
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class, instrumentedPackages = ["com.kwai.yoda"])
class AppConfigHandlerTest {

    @Test
    fun theBizConfigFromTheServerSetsBizPagesBridgeRulesAndCookieHosts() {
        YodaTestEnv.init(RuntimeEnvironment.getApplication())
        Yoda.get().requestConfig()

        // The biz list, then the domain rules, are applied on a worker when the reply arrives.
        YodaTestEnv.waitFor { YodaCookie.getCookieEnableHosts().contains("notes.test") }

        // single throws unless exactly one entry has bizId "notes", so a duplicate entry fails the
        // test as well as a missing one.
        val notes = Yoda.get().appConfigHandler.bizInfoList.single { it.bizId == "notes" }
        assertEquals(3, notes.version)
        // The rules are given for a root domain, so its subdomain a.rules.test may call ui.toast.
        assertTrue(YodaV2.bridgeHolder.isBridgeAvailable("https://a.rules.test/", "ui", "toast"))
    }

    @Test
    fun aPreloadFileThatFailsToDownloadNeitherStopsTheOthersNorLosesItsStoredContent() {
        YodaTestEnv.init(RuntimeEnvironment.getApplication())
        val files = MockWebServer().apply {
            // Every request gets a body that names the last path segment, so /b.js answers
            // "content of b.js".
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) =
                    MockResponse().setBody("content of ${request.path.substringAfterLast('/')}")
            }
            start()
        }
        // Inserts a preloadFiles array at the start of the domainInfo object of the stock config.
        // config("{…}"), for example, turns "\"domainInfo\":{" into
        // "\"domainInfo\":{\"preloadFiles\":[{…}],".
        fun config(vararg preloadFiles: String) = YodaTestEnv.BIZ_CONFIG.replace(
            "\"domainInfo\":{", "\"domainInfo\":{\"preloadFiles\":[${preloadFiles.joinToString(",")}],")
        // This map is filled from a worker thread, so every read here locks on it.
        val contents = Yoda.get().appConfigHandler.preloadFileContentMap
        try {
            // A file with no url fails; the file after it is still fetched and loaded.
            YodaTestEnv.bizConfig = config("""{"name":"a.js","url":"","md5":"1"}""",
                """{"name":"b.js","url":"${files.url("/b.js")}","md5":"1"}""")
            Yoda.get().requestConfig()
            YodaTestEnv.waitFor { synchronized(contents) { contents["b.js"] } == "content of b.js" }
            assertEquals("content of b.js", synchronized(contents) { contents["b.js"] })

            // b.js changes but its new download fails: the stored file keeps the old content.
            YodaTestEnv.bizConfig = config("""{"name":"b.js","url":"","md5":"2"}""",
                """{"name":"c.js","url":"${files.url("/c.js")}","md5":"1"}""")
            Yoda.get().requestConfig()
            YodaTestEnv.waitFor { synchronized(contents) { contents["c.js"] } == "content of c.js" }
            assertEquals("content of c.js", synchronized(contents) { contents["c.js"] })
            // The record a later start loads it from, read off the main thread as Room requires.
            val stored = Executors.newSingleThreadExecutor().submit(Callable {
                Yoda.get().yodaStorage.database.preloadFileInfoDao.getByName("b.js")!!.filepath
            }).get()
            assertEquals("content of b.js", File(stored).readText())
        } finally {
            // Restores the stock config for later tests and stops the file server, even when an
            // assertion has failed.
            YodaTestEnv.bizConfig = YodaTestEnv.BIZ_CONFIG
            files.shutdown()
        }
    }
}
