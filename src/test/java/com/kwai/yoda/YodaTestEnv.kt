package com.kwai.yoda

import android.content.Context
import android.os.Looper
import com.kwai.middleware.azeroth.Azeroth
import com.kwai.middleware.azeroth.AzerothConfig
import com.kwai.middleware.azeroth.net.AzerothNetworkConfig
import com.kwai.middleware.azeroth.net.handler.AzerothParamExtractor
import com.kwai.middleware.azeroth.download.IKwaiDownloader
import com.kwai.middleware.azeroth.download.KwaiDownloadListener
import com.kwai.middleware.azeroth.download.KwaiDownloadRequest
import com.kwai.middleware.azeroth.download.KwaiDownloadTask
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Sets up Azeroth and the container the way the app's start does, with the page hosts the tests
 * load under the bridge's degrade rules. The container's tests share their own Robolectric sandbox
 * (instrumentedPackages in their @Config), so no other test's start of the app is seen here.
 */
object YodaTestEnv {

    const val BRIDGE_HOST = "yoda.test"

    /** The biz config the server hands out: the test hosts' bridge rules and cookie hosts. */
    const val BIZ_CONFIG = """{"result":1,"data":{"degraded":false,
        "domainInfo":{"injectCookies":["yoda.test","cookie.test","notes.test"],
        "jsBridgeApiMap":{"yoda.test":[".*"],"rules.test":["ui\\..*"]}},
        "bizInfoList":[{"bizId":"notes","bizName":"Notes","version":3,"url":"https://notes.yoda.test/"}]}}"""

    const val PACKAGE_ID = "hy-notes"
    const val PACKAGE_PAGE = "https://pkg.yoda.test/index.html"
    const val PACKAGE_HTML = "<html>offline notes</html>"

    /** An offline package: its manifest and one page, served for pkg.yoda.test. */
    val packageZip: ByteArray by lazy {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("_manifest_.json"))
            zip.write("""{"pkg.yoda.test/index.html":{"Status":200,"Content-Type":"text/html; charset=utf-8","headers":{}}}""".toByteArray())
            zip.putNextEntry(ZipEntry("pkg.yoda.test/index.html"))
            zip.write(PACKAGE_HTML.toByteArray())
        }
        bytes.toByteArray()
    }

    private fun md5(bytes: ByteArray) =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    /** The container's server: the biz config, and a package list naming one package. */
    val server: MockWebServer by lazy {
        MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse = when {
                    request.path.startsWith("/rest/yoda/biz/config") -> MockResponse().setBody(BIZ_CONFIG)
                    request.path.startsWith("/rest/yoda/offline/update") -> MockResponse().setBody(
                        """{"result":1,"data":{"hybridPackages":[{"hyId":"$PACKAGE_ID","version":1,""" +
                            """"loadType":1,"packageType":1,"packageUrl":"${url("/pkg/$PACKAGE_ID.zip")}",""" +
                            """"checksum":"${md5(packageZip)}"}]}}"""
                    )
                    request.path.startsWith("/pkg/") -> MockResponse().setBody(Buffer().write(packageZip))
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

    /** The app's downloader for the tests: fetches the url with OkHttp into the target file. */
    private object TestDownloader : IKwaiDownloader {
        private val client = OkHttpClient()

        override fun startDownload(request: KwaiDownloadRequest, listener: KwaiDownloadListener) {
            val task = KwaiDownloadTask(request)
            Thread {
                try {
                    client.newCall(Request.Builder().url(request.downloadUrl).build()).execute().use {
                        File(request.destinationDir, request.destinationFileName)
                            .writeBytes(it.body()!!.bytes())
                    }
                    listener.onComplete(task)
                } catch (e: Exception) {
                    listener.onFail(task, e)
                }
            }.start()
        }

        override fun preloadMedia(urls: Array<String>, bizType: String, listener: KwaiDownloadListener) {}
        override fun exportPreloadMediaFile(url: String): String? = null
        override fun getTaskId(url: String): Int = 0
        override fun cancel(taskId: Int) {}
    }

    /** Once per process, as the app does; later calls keep the first test's context and files. */
    fun init(context: Context) {
        if (Azeroth.get().hasInit()) {
            return
        }
        Azeroth.get().init(
            AzerothConfig(
                context, AzerothNetworkConfig(TestExtractor(context)),
                baseUrlList = listOf(server.url("/").toString()),
                downloader = TestDownloader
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
