package com.kwai.middleware.azeroth.net

import com.kwai.middleware.leia.logger.LeiaApiCostDetail

/**
 * Receives the cost of each API call of an Azeroth network.
 */
interface IApiCostLogger {
    fun logApiCost(detail: LeiaApiCostDetail)
}
