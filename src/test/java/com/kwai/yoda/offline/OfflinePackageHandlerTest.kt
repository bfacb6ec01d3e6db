package com.kwai.yoda.offline

import android.net.Uri
import com.kwai.yoda.Yoda
import com.kwai.yoda.YodaTestEnv
import com.kwai.yoda.offline.model.YodaResourceRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class, instrumentedPackages = ["com.kwai.yoda"])
class OfflinePackageHandlerTest {

    @Test
    fun aPackageFromTheServerIsInstalledAndServesItsPage() {
        YodaTestEnv.init(RuntimeEnvironment.getApplication())
        val handler = Yoda.get().offlinePackageHandler
        handler.requestPackageInfo()

        YodaTestEnv.waitFor { handler.getMatchInfo(YodaTestEnv.PACKAGE_ID) != null }

        val matcher = OfflineFileMatcher(YodaTestEnv.PACKAGE_ID)
        val page = matcher.buildWebResource(YodaResourceRequest(Uri.parse(YodaTestEnv.PACKAGE_PAGE)))!!
        assertEquals("text/html", page.mimeType)
        assertEquals(YodaTestEnv.PACKAGE_HTML, page.data.bufferedReader().readText())
        assertNull(matcher.buildWebResource(YodaResourceRequest(Uri.parse("https://pkg.yoda.test/missing.js"))))
    }
}
