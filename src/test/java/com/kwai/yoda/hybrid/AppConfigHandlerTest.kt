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
@Config(sdk = [35], application = android.app.Application::class, instrumentedPackages = ["com.kwai.yoda"])
class AppConfigHandlerTest {

    @Test
    fun theBizConfigFromTheServerSetsBizPagesBridgeRulesAndCookieHosts() {
        YodaTestEnv.init(RuntimeEnvironment.getApplication())
        Yoda.get().requestConfig()

        // The biz list, then the domain rules, are applied on a worker when the reply arrives.
        YodaTestEnv.waitFor { YodaCookie.getCookieEnableHosts().contains("notes.test") }

        val notes = Yoda.get().appConfigHandler.bizInfoList.single { it.bizId == "notes" }
        assertEquals(3, notes.version)
        assertTrue(YodaV2.bridgeHolder.isBridgeAvailable("https://a.rules.test/", "ui", "toast"))
    }
}
