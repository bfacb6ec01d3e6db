/*
 * Tests UpgradeViewModel's automatic check and full upgrade process against a local HTTPS
 * MockWebServer. setUp builds server and client TLS contexts from a key store under the test
 * resources and has the dispatcher answer the check-upgrade path with a release whose version
 * follows versionCode. It then points the middleware at that server through AzerothConfig before
 * ViewModels.setUp. The tests change versionCode and checkFails between calls to steer the next
 * answer, then look for the dialog tagged UpgradeDialog or at the last toast.
 */
package com.kwai.library.meeting.core.viewmodels

import android.Manifest
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.kwai.library.meeting.MeetingApplication
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.kanas.AzerothInitCommonParams
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.ui.tap
import com.kwai.library.meeting.core.ui.toast
import com.kwai.library.meeting.core.ui.upgrade.CustomUpgradeViewProvider
import com.kwai.library.meeting.core.viewmodels.ViewModels.Companion.record
import com.kwai.middleware.azeroth.Azeroth
import com.kwai.middleware.azeroth.AzerothConfig
import com.kwai.middleware.azeroth.net.AzerothNetworkConfig
import com.kwai.middleware.azeroth.net.handler.AzerothNetworkBlocker
import java.net.InetAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
class UpgradeViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Version code carried by the next check-upgrade answer, also used to form its version name,
     * such as 2.0.200 for 200.
     */
    private var versionCode = 200
    /**
     * When true, every request gets a 500, which drives the failure path.
     */
    private var checkFails = false

    @Before
    fun setUp() {
        // The app asks for upgrades over HTTPS only (the answer names the APK it installs). The
        // server here has a certificate for this machine (src/test/resources/upgrade-tls.p12), and the
        // app's network trusts it through the host's hook for its client, AzerothNetworkConfig's
        // networkBlocker; the certificate and host name are still checked.
        val password = "changeit".toCharArray()
        val keys = KeyStore.getInstance("PKCS12").apply {
            load(UpgradeViewModelTest::class.java.getResourceAsStream("/upgrade-tls.p12"), password)
        }
        // Trust store holding only the certificate stored under the alias localhost, so the client
        // trusts just this server's certificate.
        val trusted = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("server", keys.getCertificate("localhost"))
        }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(trusted) }.trustManagers.single() as X509TrustManager
        val serverTls = SSLContext.getInstance("TLS").apply {
            // The server side presents the key and certificate loaded from the same key store.
            init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                .apply { init(keys, password) }.keyManagers, null, null)
        }
        val clientTls = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trust), null) }
        // Serves HTTPS directly, with proxy tunnelling turned off.
        server.useHttps(serverTls.socketFactory, false)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                // checkFails is tested first, so it overrides every path.
                checkFails -> MockResponse().setResponseCode(500)
                // The answer's downloadUrl points back at this server; any other path gets a 404.
                request.path!!.startsWith("/rest/zt/appsupport/checkupgrade") -> MockResponse()
                    .setHeader("Content-Type", "application/json")
                    .setBody("""{"result":1,"data":{"canUpgrade":true,"releaseInfo":{"version":"2.0.$versionCode",""" +
                        """"versionCode":$versionCode,"title":"Meeting 2","message":"Faster joins",""" +
                        """"downloadUrl":"${server.url("/meeting.apk")}"}}}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        // Bound to the loopback address on a free port chosen by the system.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // As KanasInitTask sets the middleware up, with this server as the base URL.
        Azeroth.get().init(AzerothConfig(app, AzerothNetworkConfig(AzerothInitCommonParams(),
            networkBlocker = object : AzerothNetworkBlocker {
                // The app's OkHttp client gets the test socket factory and trust manager; the
                // Retrofit builder is returned unchanged.
                override fun onBuildOkHttp(builder: OkHttpClient.Builder) = builder.sslSocketFactory(clientTls.socketFactory, trust)
                override fun onBuildRetrofit(builder: Retrofit.Builder) = builder
            }), baseUrlList = listOf(server.url("/").toString())))
        ViewModels.setUp()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Finds the upgrade dialog fragment by its tag, or null when none is shown.
     */
    private fun FragmentActivity.dialog() = supportFragmentManager.findFragmentByTag("UpgradeDialog") as DialogFragment?

    @Test
    fun theAutoCheckShowsTheDialogOncePerVersion() {
        val upgrade = ViewModels().upgrade
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = upgrade.upgradeResultLiveData.record()
        // One automatic check: it waits for a new result and runs pending main-looper work. If a
        // dialog is shown it dismisses it and returns true.
        fun check(): Boolean {
            val count = results.size
            upgrade.autoCheckNewVersion(activity)
            await { results.size > count }
            shadowOf(Looper.getMainLooper()).idle()
            return activity.dialog()?.also { it.dismissAllowingStateLoss(); shadowOf(Looper.getMainLooper()).idle() } != null
        }
        // Shown for version 200, not again for the same version, and shown once more when the
        // server offers 201.
        assertTrue(check())
        assertFalse(check())
        versionCode = 201
        assertTrue(check())
        assertEquals(201, results.last()!!.mNewVersionCode)
    }

    @Test
    fun theWholeProcessOffersTheNewVersionAndToastsWhereItStops() {
        val upgrade = ViewModels().upgrade
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val latest = upgrade.hasLatestLiveData.record()
        upgrade.startWholeUpgradeProcess(activity, CustomUpgradeViewProvider())
        await { activity.dialog()?.dialog != null }
        // Exactly one value, false, is expected, as the server offers a newer version.
        assertEquals(listOf(false), latest)
        val dialog = activity.dialog()!!.dialog!!
        // The dialog shows the version name taken from the answer.
        assertEquals("2.0.200", dialog.findViewById<TextView>(R.id.new_version_text_view)!!.text.toString())

        // Storage permission is granted before the confirm tap, and the test then waits for the
        // toast expected when the download begins.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        dialog.findViewById<TextView>(R.id.confirm_text_view)!!.tap()
        await { activity.toast() == "开始下载..." }

        // From here every check answers 500, and the whole process is expected to stop with a
        // different toast.
        checkFails = true
        upgrade.startWholeUpgradeProcess(activity, CustomUpgradeViewProvider())
        await { activity.toast() == "从服务器获取信息失败" }
    }
}
