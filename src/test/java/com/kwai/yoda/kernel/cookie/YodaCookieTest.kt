/*
 * Tests YodaCookie against a whitelist of one root domain, cookie.test, which is set before every
 * test. Common cookies must go to that domain and its subdomains, and nothing may go to any other
 * host.
 */
package com.kwai.yoda.kernel.cookie

import android.webkit.CookieManager
import com.kwai.yoda.YodaTestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class, instrumentedPackages = ["com.kwai.yoda"])
class YodaCookieTest {

    @Before
    fun setUp() {
        YodaTestEnv.init(RuntimeEnvironment.getApplication())
        YodaCookie.updateCookieHosts(listOf("cookie.test"))
    }

    @Test
    fun theCommonCookiesAreWrittenForAWhitelistedRootDomain() {
        // When cookies are asked for on a subdomain page, they are written under the root domain,
        // which is where the test reads them back.
        val result = YodaCookie.getCookieAndSetToUrl("https://m.cookie.test/page")

        assertEquals("test-device", result.commonCookies["did"])
        assertEquals("meeting", result.commonCookies["kpn"])
        val written = CookieManager.getInstance().getCookie("https://cookie.test")
        assertTrue(written, written.contains("did=test-device"))
    }

    @Test
    fun aHostOutsideTheWhitelistGetsNoCookies() {
        // This host starts with the whitelisted name but is not under it, so both cookie maps stay
        // empty.
        val result = YodaCookie.getCookieAndSetToUrl("https://cookie.test.evil.example/")

        assertTrue(result.commonCookies.isEmpty())
        assertTrue(result.httpOnlyCookies.isEmpty())
    }

    @Test
    fun locationCookiesExpireUnlessSwitchedOn() {
        // With both flags false, the lat entry must be given the expired time, while did keeps an
        // empty expiry.
        val params = YodaCookie.getCookieParams(mapOf("lat" to "39.9", "did" to "d"), false, false)
            .associateBy { it.key }

        assertEquals(CookieModel.EXPIRED_TIME, params.getValue("lat").expireTime)
        assertEquals("", params.getValue("did").expireTime)
    }
}
