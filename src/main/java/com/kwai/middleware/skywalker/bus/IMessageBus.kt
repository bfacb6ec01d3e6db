package com.kwai.middleware.skywalker.bus

import io.reactivex.Observable

/**
 * An in-process event bus: events posted are delivered to the observables of their class.
 */
interface IMessageBus {
    fun post(event: BaseMessageEvent)

    fun <T : BaseMessageEvent?> toObservable(eventType: Class<T>): Observable<T>

    fun postSticky(event: BaseMessageEvent)

    fun <T : BaseMessageEvent?> toObservableSticky(eventType: Class<T>): Observable<T>

    fun clearSticky()

    fun clearSticky(clazz: Class<*>)
}
