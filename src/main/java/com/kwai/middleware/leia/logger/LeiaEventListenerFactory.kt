package com.kwai.middleware.leia.logger

import okhttp3.Call
import okhttp3.EventListener

/**
 * Gives each call its own [LeiaResponseParseListener], reporting to the logger.
 */
open class LeiaEventListenerFactory : EventListener.Factory {

    private var logger: ILeiaLogger? = null

    fun setLogger(logger: ILeiaLogger?) {
        this.logger = logger
    }

    override fun create(call: Call): EventListener = LeiaResponseParseListener(logger)
}
