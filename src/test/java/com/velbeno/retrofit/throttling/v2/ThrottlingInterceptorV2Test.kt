/*
 * Checks that after ThrottlingManagerV2 records a throttle on one path, ThrottlingInterceptorV2
 * answers calls to that path itself with an error body carrying the recorded message. Other paths
 * still reach the server, and the throttled path is forwarded again once the shadowed system clock
 * has passed the window.
 */
package com.velbeno.retrofit.throttling.v2

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class ThrottlingInterceptorV2Test {

    private val server = MockWebServer()
    private val client = OkHttpClient.Builder().addInterceptor(ThrottlingInterceptorV2()).build()

    @Before
    fun setUp() {
        server.start()
    }

    @After
    fun tearDown() {
        client.connectionPool().evictAll()
        server.shutdown()
    }

    private fun get(path: String): String =
        client.newCall(Request.Builder().url(server.url(path)).build()).execute().body()!!.string()

    @Test
    fun throttledPathIsAnsweredLocallyUntilTheWindowEnds() {
        ThrottlingManagerV2.get().recordThrottleState("/rest/feed", 1000, "slow down")
        server.enqueue(MockResponse().setBody("other"))
        // Queued in the order the server will see requests: the throttled feed call consumes none,
        // so "other" is served first.
        server.enqueue(MockResponse().setBody("feed"))

        assertEquals("""{"result":-997,"error_msg":"slow down"}""", get("/rest/feed"))
        assertEquals("other", get("/rest/other"))
        assertEquals(1, server.requestCount)

        // Advancing by exactly the 1000 passed above, read as milliseconds, already ends the
        // throttle.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000))

        assertEquals("feed", get("/rest/feed"))
        assertEquals(2, server.requestCount)
    }
}
