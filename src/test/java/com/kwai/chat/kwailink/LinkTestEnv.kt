package com.kwai.chat.kwailink

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo
import com.kwai.chat.kwailink.service.KwaiLinkService
import com.kwai.chat.sdk.signal.IMClientAppInfo
import com.kwai.chat.sdk.signal.KwaiSignalManager
import com.kwai.middleware.azeroth.Azeroth
import com.kwai.middleware.azeroth.AzerothConfig
import com.kwai.middleware.azeroth.net.AzerothNetworkConfig
import com.kwai.middleware.azeroth.net.handler.AzerothParamExtractor
import com.kwai.middleware.azeroth.sdk.AzerothSDKHandlerConfig
import linkserver.LinkServer
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.time.Duration
import java.util.Base64

/**
 * Test helper: the stand-in link server with one user, the app's common params, the link service
 * bound in this process as Android would bind it, and the SDK set up the way an app does.
 */
object LinkTestEnv {
    const val UID = 1001L
    const val TOKEN = "token-1001"
    val SECURITY: String = Base64.getEncoder().encodeToString("0123456789abcdef".toByteArray())

    fun startServer(): LinkServer = LinkServer().apply {
        start()
        addUser(UID, TOKEN, SECURITY)
    }

    /** A port nothing listens on. */
    fun deadPort(): Int = ServerSocket(0).use { it.localPort }

    /**
     * Initialises the IM SDK with the server as its default server (the setting), and binds the link service;
     * [settings] adds the app's other settings.
     */
    fun initSdk(
        server: LinkServer,
        vararg ports: Int = intArrayOf(server.port()),
        settings: IMClientAppInfo.Builder.() -> IMClientAppInfo.Builder = { this },
    ): Application {
        val app = RuntimeEnvironment.getApplication()
        Azeroth.get().init(
            AzerothConfig(app, AzerothNetworkConfig(object : AzerothParamExtractor() {
                override fun getOaid() = ""
                override fun getDeviceId() = "DID_1"
                override fun getProductName() = "KWAI_MEETING"
                override fun getAppFullVersion() = "2.5.1.300"
            }), sdkHandlerConfig = AzerothSDKHandlerConfig().setAutoSync(false))
        )
        val info = IMClientAppInfo.Builder()
            .setAppName("meeting")
            .setAppPackageName(app.packageName)
            .setDeviceId("DID_1")
            .setLinkDefaultServerInfo(KwaiLinkDefaultServerInfo().addDefaultBackupIp(server.host()).setPortArray(ports))
            .settings()
            .build()
        KwaiSignalManager.getInstance().init(app, info, true, false)
        // what Android does when the client binds the service
        val service = Robolectric.setupService(KwaiLinkService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, KwaiLinkService::class.java), service.onBind(null))
        return app
    }

    /**
     * Waits for the condition. The sockets run in real time, while Robolectric's clock (timers,
     * delayed posts, timeouts) only moves when the test moves it: it moves along with real time
     * here, and the main looper runs its work meanwhile (bind results, broadcasts).
     */
    fun await(timeoutMs: Long = 20_000, what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
