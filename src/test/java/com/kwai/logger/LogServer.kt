package com.kwai.logger

import android.app.Application
import com.kuaishou.protobuf.log.nano.ClientLog
import com.kwai.library.meeting.core.kanas.KanasInitTask
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * The log endpoints on 127.0.0.1 for the tests (task server, uploader, Kanas collector), started once
 * per test JVM, and the start of the middleware and Kanas as the app does it.
 */
object LogServer {
    val server = MockWebServer()
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val batches = CopyOnWriteArrayList<ClientLog.BatchReportEvent>()
    @Volatile
    var failPrepare = false
    /** The collector answers 500 with a body, as a failing log server does. */
    @Volatile
    var failCollect = false
    private var started = false

    @Synchronized
    fun start(application: Application) {
        if (started) {
            // Each test has its own application object; the app's start runs again on it.
            KanasInitTask(application).init()
            return
        }
        started = true
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val path = request.path!!.substringBefore('?')
                return when {
                    path == "/rest/log/kanas/collect" && failCollect -> MockResponse().setResponseCode(500).setBody("busy")
                    path == "/rest/log/kanas/collect" -> {
                        batches.add(ClientLog.BatchReportEvent.parseFrom(request.body.readByteArray()))
                        json("""{"nextRequestPeriodInMs":100}""")
                    }
                    path.endsWith("/task/prepare") ->
                        if (failPrepare) MockResponse().setResponseCode(500) else json("""{"taskId":"task-${requests.size}"}""")
                    path.endsWith("/task/begin") -> json(
                        """{"allow":true,"ktpToken":"ktp-1","httpEndpointList":["${server.url("/")}"]}"""
                    )
                    path == "/rest/ktp/file/upload" -> json("""{"fileToken":"file-1"}""")
                    else -> json("""{"result":1}""")
                }
            }
        }
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty(KanasInitTask.LOG_URL_PROPERTY, server.url("/").toString())
        KanasInitTask(application).init()
    }

    fun paths(): List<String> = requests.map { it.path!!.substringBefore('?') }

    private fun json(body: String) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(body)
}
