/*
 * Initialises the middleware singleton with a fixed parameter extractor and checks what later
 * reads return. The first test logs in through Azeroth2.updateAccount while subscribed to the
 * message bus. It then reads commonParams, which mix extractor values, config flags and the
 * account, and round-trips an SDK config map through storage. The second test shows that
 * logOrThrow follows the debug flag of the most recent init, and that a logcat factory set on the
 * singleton is what Azeroth2.debugger writes through. Each config passes setAutoSync(false); in
 * SDKHandlerTest, where it is left out, init's config fetch reaches the server.
 */
package com.kwai.middleware.azeroth

import com.kwai.middleware.azeroth.event.AppAccountChangedEvent
import com.kwai.middleware.azeroth.logcat.DefaultLogcatFactory
import com.kwai.middleware.azeroth.logcat.IKwaiLogcat
import com.kwai.middleware.azeroth.logcat.ILogcatFactory
import com.kwai.middleware.azeroth.net.AzerothNetworkConfig
import com.kwai.middleware.azeroth.net.handler.AzerothParamExtractor
import com.kwai.middleware.azeroth.sdk.AzerothSDKHandlerConfig
import com.kwai.middleware.skywalker.bus.MessageBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AzerothTest {

    /**
     * Gives fixed device, product, version and service values. The four-part app version lets the
     * test check the shortened form taken from it.
     */
    private class Extractor : AzerothParamExtractor() {
        override fun getOaid() = ""
        override fun getDeviceId() = "DID_1"
        override fun getProductName() = "KWAI_MEETING"
        override fun getAppFullVersion() = "2.5.1.300"
        override fun getServiceId() = "meeting.api"
    }

    @Test
    fun initGivesTheAppsCommonParamsAccountAndStorage() {
        val app = RuntimeEnvironment.getApplication()
        Azeroth.get().init(
            AzerothConfig(
                context = app,
                networkConfig = AzerothNetworkConfig(Extractor()),
                isDebug = true,
                isTestMode = true,
                sdkHandlerConfig = AzerothSDKHandlerConfig().setAutoSync(false)
            )
        )
        val events = mutableListOf<AppAccountChangedEvent>()
        // The subscription must exist before updateAccount to catch the event. Disposing it right
        // after means later posts on the shared bus do not reach this list.
        val subscription = MessageBus.toObservable(AppAccountChangedEvent::class.java).subscribe { events.add(it) }
        Azeroth2.updateAccount(AppAccountChangedEvent.ON_LOGIN, AzerothAccount("1001", serviceToken = "st"))
        subscription.dispose()

        val params = Azeroth.get().commonParams
        assertSame(app, params.context)
        assertEquals("DID_1", params.deviceId)
        assertEquals("KWAI_MEETING", params.productName)
        assertEquals("2.5.1.300", params.appVersion)
        assertEquals("2.5.1", params.version)
        assertEquals("1001", params.userId)
        assertEquals("st", params.passportServiceToken)
        assertEquals("meeting.api", params.passportServiceID)
        assertTrue(params.isTestMode)
        assertTrue(Azeroth.get().isDebugMode)
        // Exactly one account event was posted, and it carried the logged-in user.
        assertEquals(listOf("1001"), events.map { it.account?.userId })

        Azeroth2.storage.putSDKConfig(mapOf("yoda" to "{}"))
        assertEquals(mapOf("yoda" to "{}"), Azeroth2.storage.sdkConfig)
    }

    @Test
    fun debugOnlyMisuseThrowsAndLogcatFactoryReplacesTheDebugger() {
        val app = RuntimeEnvironment.getApplication()
        Azeroth.get().init(AzerothConfig(app, AzerothNetworkConfig(Extractor()), isDebug = false,
            sdkHandlerConfig = AzerothSDKHandlerConfig().setAutoSync(false)))
        // With isDebug false, the call returns without throwing, which is what lets the test go
        // on.
        Azeroth2.logOrThrow(IllegalStateException("logged only"))

        val lines = mutableListOf<String>()
        Azeroth.get().setKwaiLogcatFactory(object : ILogcatFactory {
            override fun create(): IKwaiLogcat = object : IKwaiLogcat {
                override fun v(tag: String?, msg: String?, tr: Throwable?) {}
                override fun d(tag: String?, msg: String?, tr: Throwable?) { lines.add("d:$msg") }
                override fun i(tag: String?, msg: String?, tr: Throwable?) {}
                override fun w(tag: String?, msg: String?, tr: Throwable?) {}
                override fun e(tag: String?, msg: String?, tr: Throwable?) {}
            }

            override fun create(tag: String?): IKwaiLogcat = create()
        })
        // The message reaches the d method of the logcat made by the factory just set.
        Azeroth2.debugger.d("hello")

        assertEquals(listOf("d:hello"), lines)
        // Puts the default factory back so the recording logcat does not stay on the shared
        // singleton.
        Azeroth.get().setKwaiLogcatFactory(DefaultLogcatFactory())
        // Initialising again with isDebug true changes how the same logOrThrow call behaves.
        Azeroth.get().init(AzerothConfig(app, AzerothNetworkConfig(Extractor()), isDebug = true,
            sdkHandlerConfig = AzerothSDKHandlerConfig().setAutoSync(false)))
        var thrown = false
        try {
            Azeroth2.logOrThrow(IllegalStateException("thrown"))
        } catch (e: IllegalStateException) {
            thrown = true
        }
        assertTrue(thrown)
        // After these inits, switch reads null.
        assertFalse(Azeroth2.switch != null)
    }
}
