/*
 * Runs the SDK config sync against a mock server that answers the config path with a fixed payload
 * and anything else with 404. The test initialises the singleton without an SDK handler config,
 * registers a change listener for one key and subscribes to the update event. It then idles the
 * main looper and waits on a latch for the event. After that it checks the handler's stored
 * values, the listener calls and the request, and polls until the broadcast and the storage write
 * have happened.
 */
package com.kwai.middleware.azeroth.sdk

import android.os.Looper
import com.kwai.middleware.azeroth.Azeroth
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.AzerothConfig
import com.kwai.middleware.azeroth.event.UpdateSDKConfigEvent
import com.kwai.middleware.azeroth.net.AzerothNetworkConfig
import com.kwai.middleware.azeroth.net.handler.AzerothParamExtractor
import com.kwai.middleware.skywalker.bus.MessageBus
import io.reactivex.functions.Consumer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class SDKHandlerTest {

    private class Extractor : AzerothParamExtractor() {
        override fun getOaid() = ""
        override fun getDeviceId() = "DID_TEST"
        override fun getProductName() = "KWAI_MEETING"
        override fun getAppFullVersion() = "1.0.0"
    }

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // A prefix match is needed because common parameters are appended as a query, as
                // the kpn check below shows.
                return if (request.path!!.startsWith("/rest/zt/appsupport/sdk/config")) {
                    // The data holds one object value and one plain string value, so the test can
                    // see how each kind is kept.
                    MockResponse().setBody("""{"result":1,"data":{"obiwan":{"checkInterval":5},"yoda":"on"}}""")
                } else {
                    MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun fetchedConfigIsKeptPostedAndHandedToListeners() {
        val app = RuntimeEnvironment.getApplication()
        Azeroth.get().init(
            AzerothConfig(
                context = app,
                networkConfig = AzerothNetworkConfig(Extractor(), listOf(server.url("/").toString()))
            )
        )
        val received = CopyOnWriteArrayList<String>()
        // The listener is keyed by "obiwan" and receives that key's value as JSON text.
        Azeroth.get().configManager.addConfigChangeListener("obiwan", Consumer { received.add(it) })
        // Subscribed after the listener, so it fires once the listener has had the update.
        val updated = CountDownLatch(1)
        MessageBus.toObservable(UpdateSDKConfigEvent::class.java).subscribe { updated.countDown() }

        // Runs what init posted to the main looper. The test then waits up to 10 seconds on the
        // latch, because the event may arrive off this thread.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue("no update event", updated.await(10, TimeUnit.SECONDS))
        val handler = Azeroth.get().configManager.sdkHandler
        assertEquals("""{"checkInterval":5}""", handler.getSDKConfig("obiwan"))
        // Values are kept as JSON text, so a string keeps its quotes and an object is stored in
        // compact form.
        assertEquals("\"on\"", handler.getSDKConfig("yoda"))
        // A key missing from the payload reads as an empty string, not null.
        assertEquals("", handler.getSDKConfig("missing"))
        // Only the "obiwan" value reached the listener, and only once; the "yoda" change did not.
        assertEquals(listOf("""{"checkInterval":5}"""), received)
        val request = server.takeRequest()
        // The config is fetched with POST, and the product name is still in the query.
        assertEquals("POST", request.method)
        assertTrue(request.path!!.contains("kpn=KWAI_MEETING"))
        // The broadcast and the store follow the event, off the calling thread.
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 seconds until both the broadcast and the stored value are
        // present. If the deadline passes first, the assertions below fail.
        while ((shadowOf(app).broadcastIntents.isEmpty() || Azeroth2.storage.sdkConfig["obiwan"] == null) &&
            System.currentTimeMillis() < deadline
        ) {
            Thread.sleep(20)
        }
        assertEquals(SDKHandler.ACTION_UPDATE_SDK_CONFIG, shadowOf(app).broadcastIntents.last().action)
        assertEquals("""{"checkInterval":5}""", Azeroth2.storage.sdkConfig["obiwan"])
    }
}
