package com.kwai.middleware.skywalker.bus

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap

/**
 * The process-wide message bus. Subscribers get the events posted after they subscribe; the sticky
 * variants also replay the last sticky event of the class.
 */
object MessageBus : IMessageBus {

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
        val observable: Observable<T> = mBus.ofType(eventType)
        val event = mStickyEvents[eventType] ?: return observable
        return observable.startWith(eventType.cast(event)!!)
    }

    override fun clearSticky() {
        mStickyEvents.clear()
    }

    override fun clearSticky(clazz: Class<*>) {
        mStickyEvents.remove(clazz)
    }
}
