/*
 * Copies each LeiaApiCostDetail field into an ApiCostDetailStatEvent builder and passes the built
 * event to the logger held by Azeroth2. Nothing is reported while no logger is set.
 */
package com.kwai.middleware.azeroth.net

import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.logger.ApiCostDetailStatEvent
import com.kwai.middleware.leia.logger.LeiaApiCostDetail

/**
 * Reports each API call's cost to the app's logger as an api cost stat event.
 */
class DefaultApiCostLogger : IApiCostLogger {
    override fun logApiCost(detail: LeiaApiCostDetail) {
        // Returning early drops this detail: costs measured before a logger exists are not kept
        // for later.
        val logger = Azeroth2.logger ?: return
        // Most fields copy across by the same name. resultCode feeds errorCode, connectCost feeds
        // connectEstablishCost and callStart feeds taskStart. retryTimes is always the text "0".
        val event = ApiCostDetailStatEvent.builder()
            .url(detail.url)
            .host(detail.host)
            .httpCode(detail.httpCode)
            .errorCode(detail.resultCode)
            .errorMessage(detail.errorMessage)
            .keepAlive(detail.keepAlive)
            .proxyUsed(detail.proxyUsed)
            .dnsCost(detail.dnsCost)
            .connectEstablishCost(detail.connectCost)
            .requestStart(detail.requestStart)
            .requestCost(detail.requestCost)
            .requestSize(detail.requestSize)
            .responseStart(detail.responseStart)
            .responseCost(detail.responseCost)
            .responseSize(detail.responseSize)
            .waitingResponseCost(detail.waitingResponseCost)
            .totalCost(detail.totalCost)
            .requestId(detail.requestId)
            .taskStart(detail.callStart)
            .retryTimes("0")
            .build()
        logger.addApiCostStatEventListener(event)
    }
}
