/*
 * One listener per call fills a LeiaApiCostDetail from OkHttp's events as they come. callStart is
 * an absolute clock value, requestStart and responseStart are offsets from it, and the other
 * timings are durations. The report is made at most once: from onCallEnded when no parse is
 * awaited, or from responseParseEnded when the call has already ended.
 */
package com.kwai.middleware.leia.logger

import android.os.SystemClock
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * Times one call and hands its cost to the logger when it ends. When the caller parses the body
 * as a Leia response ([delayLogToResponseParsed]), the report waits for [responseParseEnded] to
 * add the result code.
 */
class LeiaResponseParseListener(private val logger: ILeiaLogger?) : EventListener() {

    /**
     * Handed to the logger by reference when reported.
     */
    private val detail = LeiaApiCostDetail()
    private var dnsStart = 0L
    private var connectStart = 0L
    /**
     * Set by delayLogToResponseParsed; while true, the end of the call does not report.
     */
    private var waitForParse = false
    private var callEnded = false
    /**
     * Guards against a second report when the call's end and the parse's end both try.
     */
    private var reported = false

    private fun now() = SystemClock.elapsedRealtime()

    override fun callStart(call: Call) {
        detail.callStart = now()
        detail.url = call.request().url().toString()
        detail.host = call.request().url().host()
        // Empty when the request has no X-REQUESTID header.
        detail.requestId = call.request().header("X-REQUESTID") ?: ""
    }

    override fun dnsStart(call: Call, domainName: String) {
        dnsStart = now()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        detail.dnsCost = now() - dnsStart
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        connectStart = now()
        detail.proxyUsed = proxy.type() != Proxy.Type.DIRECT
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        detail.connectCost = now() - connectStart
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        // True when no connectStart came before, i.e. a pooled connection was reused.
        detail.keepAlive = connectStart == 0L
    }

    override fun requestHeadersStart(call: Call) {
        // E.g. callStart 1000 and headers starting at 1030 give 30.
        detail.requestStart = now() - detail.callStart
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        detail.requestSize = byteCount
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        // Measured at the end of the headers, so it covers header writing: ending at 1035 gives 35
        // - 30 = 5.
        detail.requestCost = now() - detail.callStart - detail.requestStart
    }

    override fun responseHeadersStart(call: Call) {
        detail.responseStart = now() - detail.callStart
        // Time between request headers written and response headers starting: at 1100, 100 - 30 -
        // 5 = 65.
        detail.waitingResponseCost = detail.responseStart - detail.requestStart - detail.requestCost
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        detail.httpCode = response.code()
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        detail.responseSize = byteCount
        // Time from response headers start to body end.
        detail.responseCost = now() - detail.callStart - detail.responseStart
    }

    override fun callEnd(call: Call) {
        onCallEnded()
    }

    override fun callFailed(call: Call, ioe: IOException) {
        detail.errorMessage = ioe.toString()
        // A failed call has no body to parse, so it reports at once instead of waiting.
        waitForParse = false
        onCallEnded()
    }

    /**
     * The body will be parsed as a Leia response: report after [responseParseEnded].
     */
    fun delayLogToResponseParsed() {
        waitForParse = true
    }

    fun responseParseEnded(resultCode: Int) {
        detail.resultCode = resultCode
        waitForParse = false
        // If parsing ends before the call, the report is left to onCallEnded.
        if (callEnded) report()
    }

    private fun onCallEnded() {
        callEnded = true
        detail.totalCost = now() - detail.callStart
        if (!waitForParse) report()
    }

    /**
     * Callbacks from the call's thread and the parsing thread can meet here; the lock and flag
     * keep it to one report.
     */
    @Synchronized
    private fun report() {
        if (reported) return
        reported = true
        logger?.logApiCostDetail(detail)
    }
}
