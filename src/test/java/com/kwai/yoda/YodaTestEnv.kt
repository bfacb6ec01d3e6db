package com.kwai.yoda

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.os.Looper
import com.kwai.middleware.azeroth.Azeroth
import com.kwai.middleware.azeroth.AzerothConfig
import com.kwai.middleware.azeroth.net.AzerothNetworkConfig
import com.kwai.middleware.azeroth.net.handler.AzerothParamExtractor
import com.kwai.middleware.azeroth.download.IKwaiDownloader
import com.kwai.middleware.azeroth.download.KwaiDownloadListener
import com.kwai.middleware.azeroth.download.KwaiDownloadRequest
import com.kwai.middleware.azeroth.download.KwaiDownloadTask
import com.kwai.middleware.azeroth.kwitch.IKwaiSwitch
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.model.LaunchModel
import com.kwai.yoda.v2.YodaWebViewActivity
import com.kwai.middleware.azeroth.kwitch.IKwaiSwitchValueChangeListener
import io.sigpipe.jbsdiff.Diff
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.Type
import java.security.MessageDigest
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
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

    /** The biz config the server answers with now: [BIZ_CONFIG] unless a test sets another. */
    @Volatile
    var bizConfig = BIZ_CONFIG

    const val PACKAGE_ID = "hy-notes"
    const val PACKAGE_PAGE = "https://pkg.yoda.test/index.html"
    const val PACKAGE_HTML = "<html>offline notes</html>"

    /** A page the package also holds for localhost, where a test's own server answers. */
    const val LOCAL_PAGE_PATH = "/notes.html"

    fun localPageHtml(version: Int) = "<html>notes v$version</html>"

    /** The API the package's pages prefetch for their "notes" event; it counts its calls. */
    const val PREFETCH_PATH = "/api/notes"
    val prefetchCalls = AtomicInteger()

    /** The Accept header of the last call to the prefetched API. */
    @Volatile
    var prefetchAccept: String? = null

    /** The package version the server offers: 1 in full, then 2 as a patch to 1. */
    @Volatile
    var packageVersion = 1

    /** An offline package: its manifest, a page for pkg.yoda.test and one for localhost. */
    private fun packageZip(version: Int): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            val html = """{"Status":200,"Content-Type":"text/html; charset=utf-8","headers":{}}"""
            zip.putNextEntry(ZipEntry("_manifest_.json"))
            zip.write("""{"pkg.yoda.test/index.html":$html,"localhost$LOCAL_PAGE_PATH":$html}""".toByteArray())
            zip.putNextEntry(ZipEntry("pkg.yoda.test/index.html"))
            zip.write(PACKAGE_HTML.toByteArray())
            zip.putNextEntry(ZipEntry("localhost$LOCAL_PAGE_PATH"))
            zip.write(localPageHtml(version).toByteArray())
        }
        return bytes.toByteArray()
    }

    private val packageZips: Map<Int, ByteArray> by lazy { mapOf(1 to packageZip(1), 2 to packageZip(2)) }

    private val packagePatch: ByteArray by lazy {
        ByteArrayOutputStream().also { Diff.diff(packageZips.getValue(1), packageZips.getValue(2), it) }.toByteArray()
    }

    private fun md5(bytes: ByteArray) =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun packageList(): String {
        val version = packageVersion
        val zip = packageZips.getValue(version)
        val patch = if (version == 1) "" else """"diff":{"sourceVersion":1,"url":"${server.url("/patch/$PACKAGE_ID")}",""" +
            """"md5":"${md5(packagePatch)}","size":${packagePatch.size}},"""
        return """{"result":1,"data":{"hybridPackages":[{"hyId":"$PACKAGE_ID","version":$version,"loadType":1,""" +
            """"packageType":$version,$patch"packageUrl":"${server.url("/pkg/$PACKAGE_ID-$version.zip")}",""" +
            """"checksum":"${md5(zip)}","preFetchList":[{"url":"${server.url(PREFETCH_PATH)}","method":"GET",""" +
            """"event":"notes"}]}]}}"""
    }

    /** The container's server: the biz config, the package list, the package and its patch. */
    val server: MockWebServer by lazy {
        MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse = when {
                    request.path.startsWith("/rest/yoda/biz/config") -> MockResponse().setBody(bizConfig)
                    request.path.startsWith("/rest/yoda/offline/update") -> MockResponse().setBody(packageList())
                    request.path.startsWith("/pkg/") -> MockResponse().setBody(
                        Buffer().write(packageZips.getValue(request.path.substringAfterLast('-').substringBefore('.').toInt())))
                    request.path.startsWith("/patch/") -> MockResponse().setBody(Buffer().write(packagePatch))
                    request.path.startsWith(PREFETCH_PATH) -> MockResponse().setHeader("Content-Type", "application/json")
                        .also { prefetchAccept = request.getHeader("Accept") }
                        .setBody("""{"call":${prefetchCalls.incrementAndGet()}}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
            start()
        }
    }

    /** The app's switches for the tests: [switches] by key, the default for any other. */
    val switches = ConcurrentHashMap<String, Any>()

    private object TestSwitch : IKwaiSwitch {
        override fun getBooleanValue(projectName: String?, key: String, defaultValue: Boolean) =
            switches[key] as? Boolean ?: defaultValue

        @Suppress("UNCHECKED_CAST")
        override fun <T> getValue(projectName: String?, key: String, typeOfT: Type, defaultValue: T) =
            switches[key] as? T ?: defaultValue

        override fun <T> addObserver(projectName: String?, key: String, typeOfT: Type, defaultValue: T?,
                                     listener: IKwaiSwitchValueChangeListener<T>) {}

        override fun <T> removeObserver(projectName: String?, key: String, typeOfT: Type, defaultValue: T?,
                                        listener: IKwaiSwitchValueChangeListener<T>) {}

        override fun <T> containerObserver(projectName: String?, key: String, typeOfT: Type, defaultValue: T?,
                                           listener: IKwaiSwitchValueChangeListener<T>) = false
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
                switch = TestSwitch,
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

    /** Opens the url in the container's activity, as the app does, and finds its web view. */
    fun openPage(url: String, title: String = "Page"): Pair<YodaWebViewActivity, YodaBaseWebView> {
        val intent = Intent(RuntimeEnvironment.getApplication(), YodaWebViewActivity::class.java)
            .putExtra("model", LaunchModel.Builder(url).setTitle(title).build())
        val activity = Robolectric.buildActivity(YodaWebViewActivity::class.java, intent).setup().get()
        val container = activity.findViewById<ViewGroup>(R.id.yoda_refresh_layout)!!
        val webView = (0 until container.childCount).map { container.getChildAt(it) }
            .filterIsInstance<YodaBaseWebView>().single()
        return activity to webView
    }

    /** The answer the page's web view client gives a GET of the url, asked off the main thread as a web view does. */
    fun intercept(webView: YodaBaseWebView, url: String, headers: Map<String, String> = emptyMap()): WebResourceResponse? {
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): MutableMap<String, String> = HashMap(headers)
        }
        return Executors.newSingleThreadExecutor()
            .submit(Callable { webView.webViewClient.shouldInterceptRequest(webView, request) }).get()
    }

    /**
     * Runs the main looper until the condition holds or about five seconds pass (counted in
     * sleeps: this class is instrumented, so its System.currentTimeMillis is Robolectric's clock).
     */
    fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
