package com.kwai.yoda.hybrid

import com.kwai.yoda.Yoda
import com.kwai.yoda.YodaTestEnv
import com.kwai.yoda.kernel.YodaV2
import com.kwai.yoda.kernel.cookie.YodaCookie
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AppConfigHandlerTest {

    @Test
    fun theBizConfigFromTheServerSetsBizPagesBridgeRulesAndCookieHosts() {
        YodaTestEnv.init(RuntimeEnvironment.getApplication())
        Yoda.get().requestConfig()

        YodaTestEnv.waitFor { Yoda.get().appConfigHandler.bizInfoList.any { it.bizId == "notes" } }

        val notes = Yoda.get().appConfigHandler.bizInfoList.single { it.bizId == "notes" }
        assertEquals(3, notes.version)
        assertTrue(YodaV2.bridgeHolder.isBridgeAvailable("https://a.rules.test/", "ui", "toast"))
        assertTrue(YodaCookie.getCookieEnableHosts().contains("cookie.test"))
    }
}
