/*
 * Implements an in-process event bus over a serialized publish relay, so events posted from any
 * thread reach only the subscribers present at that moment, filtered by type. postSticky also
 * keeps the latest event per exact runtime class in a concurrent map, and toObservableSticky
 * merges live events with one replay of the stored event until clearSticky removes it.
 */
package com.kwai.yoda.session.logger

import com.jakewharton.rxrelay2.PublishRelay
import com.kwai.middleware.skywalker.bus.BaseMessageEvent
import com.kwai.middleware.skywalker.bus.IMessageBus
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap

class LoggerEventMessageBus : IMessageBus {

    private val mBus = PublishRelay.create<Any>().toSerialized()

    private val mStickyEvents: MutableMap<Class<*>, Any> = ConcurrentHashMap()

    override fun post(event: BaseMessageEvent) {
        mBus.accept(event)
    }

    override fun <T : BaseMessageEvent?> toObservable(eventType: Class<T>): Observable<T> {
        return mBus.ofType(eventType)
    }

    override fun postSticky(event: BaseMessageEvent) {
        mStickyEvents[event.javaClass] = event
        post(event)
    }

    override fun <T : BaseMessageEvent?> toObservableSticky(eventType: Class<T>): Observable<T> {
        var observable: Observable<T> = mBus.ofType(eventType)
        // The lookup uses the exact class as key, so a sticky event of a subclass is not replayed
        // to a subscriber asking for its parent type.
        val event: Any? = mStickyEvents[eventType]
        if (event != null) {
            // Replay the stored sticky event to the new subscriber
            observable = observable.mergeWith(Observable.create { observableEmitter ->
                eventType.cast(event)?.let {
                    observableEmitter.onNext(it)
                }
            } )
        }
        return observable
    }

    override fun clearSticky() {
        mStickyEvents.clear()
    }

    override fun clearSticky(clazz: Class<*>) {
        mStickyEvents.remove(clazz)
    }
}
