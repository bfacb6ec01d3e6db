package com.kwai.middleware.leia.logger

/**
 * Where Leia writes its debug lines and the cost of each API call.
 */
interface ILeiaLogger {
    fun log(msg: String, e: Throwable?)

    fun logApiCostDetail(detail: LeiaApiCostDetail)
}
