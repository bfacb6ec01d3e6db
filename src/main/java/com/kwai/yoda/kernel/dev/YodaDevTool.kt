package com.kwai.yoda.kernel.dev

import android.app.ActivityManager
import android.content.Context
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.skywalker.ext.getMemoryEvent
import com.kwai.yoda.kernel.debug.YodaLogcat
import com.kwai.yoda.kernel.helper.GsonHelper
import com.smile.gifmaker.thread.ElasticExecutorService
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The link between the remote dev tools and the container. The dev tools' messages go in through
 * [receiveMessage] and are handled by a [DevInspectorHandler]; replies, and the app's performance
 * samples while reporting is on, go out to the connected [client] as JSON.
 */
object YodaDevTool {

    private const val METHOD_REPORT_PERF = "Yoda.reportNativePerf"

    /** Where messages for the dev tools go; null while none is connected. */
    @Volatile
    var client: ((String) -> Unit)? = null

    private val handler: DevInspectorHandler by lazy {
        DevInspectorHandler(ElasticExecutorService.getElasticExecutor("yoda_devtool", 0))
    }

    private var perfDisposable: Disposable? = null

    /** A message from the dev tools. */
    fun receiveMessage(text: String) {
        handler.handleDevRequest(text)
    }

    fun sendMessage(response: DevToolResponse) {
        val message = GsonHelper.toJson(response)
        client?.invoke(message) ?: YodaLogcat.w("No dev tool connected for $message")
    }

    /** Closes every inspector and forgets the dev tools. */
    fun disconnect() {
        stopReportPerf()
        handler.stopAll()
        client = null
    }

    /** Sends a sample of the app's memory every [interval] ms. */
    @Synchronized
    fun startReportPerf(interval: Long) {
        stopReportPerf()
        perfDisposable = Observable.interval(interval, TimeUnit.MILLISECONDS)
            .subscribe({ sendMessage(DevToolResponse().apply {
                method = METHOD_REPORT_PERF
                params = samplePerf()
                result = 1
            }) }, { YodaLogcat.e(it) })
    }

    @Synchronized
    fun stopReportPerf() {
        perfDisposable?.dispose()
        perfDisposable = null
    }

    private fun samplePerf(): AppPerfParams {
        val context = Azeroth2.appContext
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)
            ?.getMemoryInfo(memoryInfo)
        return AppPerfParams().apply {
            availableMemory = memoryInfo.availMem
            totalMemory = memoryInfo.totalMem
            appMemory = getMemoryEvent(context)
        }
    }
}
