package com.kwai.middleware.leia.handler

import okhttp3.EventListener
import okhttp3.Interceptor

/**
 * Hooks of a network-acceleration layer: an interceptor and an event listener factory.
 */
open class LeiaAegonProcessor {
    open val aegonInterceptor: Interceptor? = null
    open val aegonEventListenerFactory: EventListener.Factory? = null
}
