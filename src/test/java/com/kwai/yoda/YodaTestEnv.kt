package com.kwai.yoda

import android.content.Context
import android.os.Looper
import com.kwai.middleware.azeroth.Azeroth
import com.kwai.middleware.azeroth.AzerothConfig
import com.kwai.middleware.azeroth.net.AzerothNetworkConfig
import com.kwai.middleware.azeroth.net.handler.AzerothParamExtractor
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf

/**
 * Sets up Azeroth and the container the way the app's start does, with the page hosts the tests
 * load under the bridge's degrade rules.
 */
object YodaTestEnv {

    const val BRIDGE_HOST = "yoda.test"

    /** The biz config the server hands out: the test hosts' bridge rules and cookie hosts. */
    const val BIZ_CONFIG = """{"result":1,"data":{"degraded":false,
        "domainInfo":{"injectCookies":["yoda.test","cookie.test"],
        "jsBridgeApiMap":{"yoda.test":[".*"],"rules.test":["ui\\..*"]}},
        "bizInfoList":[{"bizId":"notes","bizName":"Notes","version":3,"url":"https://notes.yoda.test/"}]}}"""

    /** The container's server: the biz config; no offline packages. */
    val server: MockWebServer by lazy {
        MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse = when {
                    request.path.startsWith("/rest/yoda/biz/config") -> MockResponse().setBody(BIZ_CONFIG)
                    request.path.startsWith("/rest/yoda/offline/update") ->
                        MockResponse().setBody("""{"result":1,"data":{"hybridPackages":[]}}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
            start()
        }
    }

    private class TestExtractor(private val context: Context) : AzerothParamExtractor() {
        override fun getAppContext(): Context = context
        override fun getDeviceId(): String = "test-device"
        override fun getProductName(): String = "meeting"
        override fun getAppFullVersion(): String = "1.0.0"
        override fun getOaid(): String = ""
    }

    fun init(context: Context) {
        Azeroth.get().init(
            AzerothConfig(
                context, AzerothNetworkConfig(TestExtractor(context)),
                baseUrlList = listOf(server.url("/").toString())
            )
        )
        Yoda.get().init(
            YodaInitConfig.Builder()
                .setDeviceName("robolectric")
                .setDegradeJsBridgeApiMap(mapOf(BRIDGE_HOST to listOf(".*")))
                .build()
        )
    }

    /** Runs the main looper until the condition holds or five seconds pass. */
    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
