package com.kwai.middleware.leia.logger

/**
 * Timings (ms, from the call's start) and sizes of one API call, with its outcome.
 */
class LeiaApiCostDetail {
    var url: String = ""
    var host: String = ""
    var httpCode: Int = 0
    var resultCode: Int = 0
    var errorMessage: String = ""
    var keepAlive: Boolean = false
    var proxyUsed: Boolean = false
    var callStart: Long = 0
    var dnsCost: Long = 0
    var connectCost: Long = 0
    var requestStart: Long = 0
    var requestCost: Long = 0
    var requestSize: Long = 0
    var responseStart: Long = 0
    var responseCost: Long = 0
    var responseSize: Long = 0
    var waitingResponseCost: Long = 0
    var totalCost: Long = 0
    var requestId: String = ""
}
