/*
 * Routes session log messages posted to one message bus to two reporters. Each reporter is fed on
 * its own single-thread scheduler: load-report messages go to WebViewLoadReporter and batch
 * messages go to HybridBatchReporter. Both subscriptions are made during construction and are
 * never disposed.
 */
package com.kwai.yoda.session

import com.kwai.middleware.azeroth.async.Async
import com.kwai.middleware.skywalker.ext.neverDispose
import com.kwai.yoda.session.logger.LoggerEventMessageBus
import com.kwai.yoda.session.logger.SessionMessage
import com.kwai.yoda.session.logger.batch.HybridBatchReporter
import com.kwai.yoda.session.logger.batch.SessionBatchMessage
import com.kwai.yoda.session.logger.webviewload.SessionLoadReportMessage
import com.kwai.yoda.session.logger.webviewload.WebViewLoadReporter
import com.kwai.yoda.util.YodaLogUtil

import io.reactivex.schedulers.Schedulers

class SessionMessageManager {

    /**
     * The single thread runs load reports one at a time and off the caller's thread.
     */
    private val loadLoggerScheduler = Schedulers.from(Async.newSingleThreadExecutor("webView-load-logger-thread"))

    /**
     * This is a separate single thread, so slow batch reporting does not hold up load reports
     * queued on the other scheduler.
     */
    val batchLoggerScheduler = Schedulers.from(Async.newSingleThreadExecutor("webview-batch-logger-thread"))

    private val webViewLoadEventMessageBus = LoggerEventMessageBus()

    companion object {
        const val TAG = "SessionMessageManager"
    }

    init {
        // Subscribing during construction means both observers exist before any caller can reach
        // postMessage.
        initMessageObserver()
    }

    private fun initMessageObserver() {
        webViewLoadEventMessageBus.toObservable(SessionLoadReportMessage::class.java)
                .observeOn(loadLoggerScheduler)
                .subscribe({ message ->
                    WebViewLoadReporter.reportWebViewLoadEvent(message)
                }, {
                    // In RxJava an error ends the subscription, so after it is logged here no
                    // later load-report messages reach the reporter.
                    t ->
                    YodaLogUtil.e(t)
                }, {
                    YodaLogUtil.i(TAG, "--- reportWebViewLoadEvent, finish ")
                }).neverDispose()

        webViewLoadEventMessageBus.toObservable(SessionBatchMessage::class.java)
                .observeOn(batchLoggerScheduler)
                .subscribe({ message ->
                    HybridBatchReporter.reportBatchMessage(message)
                }, {
                    t -> YodaLogUtil.e(t)
                }, {
                    YodaLogUtil.i(TAG, "--- reportBatchMessage, finish ")
                }).neverDispose()
    }

    /**
     * Posting returns right away, and reporting happens later on the scheduler of the matching
     * subscription.
     */
    fun postMessage(sessionMessage: SessionMessage) {
        webViewLoadEventMessageBus.post(sessionMessage)
    }

}
