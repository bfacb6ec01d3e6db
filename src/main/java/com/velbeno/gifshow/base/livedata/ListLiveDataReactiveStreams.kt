/*
 * Turns a Reactive Streams Publisher of ListHolder updates into a ListLiveData that subscribes
 * while it has active observers and cancels when it loses them. Each emitted holder is applied
 * through handleHolder. After the publisher completes or fails, the live data never subscribes
 * again, and an error is rethrown on the main thread.
 */
package com.velbeno.gifshow.base.livedata

import androidx.arch.core.executor.ArchTaskExecutor

import java.util.concurrent.atomic.AtomicReference

import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

object ListLiveDataReactiveStreams {

    /**
     * 将[Publisher]数据源转成[ListLiveData]，只有当存在至少一个观察者（处于活跃状态）时才会开始读取数据
     * @param publisher 返回的数据源
     * @return ListLiveData实例
     */
    public fun <T> fromPublisher(
        publisher: Publisher<ListHolder<T>>,
        subscriberListHolder: ListHolder<T> = ListHolder()
    ): ListLiveData<T> {
        return PublisherLiveData(publisher, subscriberListHolder)
    }

    private class PublisherLiveData<T>(
            private val mPublisher: Publisher<ListHolder<T>>,
            subscriberListHolder: ListHolder<T> = ListHolder()
    ) : ListLiveData<T>(subscriberListHolder) {

        val mSubscriber = AtomicReference<LiveDataSubscriber>()
        var allowActive = true

        override fun onActive() {
            super.onActive()
            // onComplete and onError set this to false, so a finished publisher is not subscribed
            // again when observers return.
            if (!allowActive) {
                return
            } else {
                val subscriber = LiveDataSubscriber()
                mSubscriber.set(subscriber)
                mPublisher.subscribe(subscriber)
            }
        }

        override fun onInactive() {
            super.onInactive()
            // Taking the subscriber out before cancelling means each one is cancelled only once.
            mSubscriber.getAndSet(null)?.cancelSubscription()
        }

        inner class LiveDataSubscriber : AtomicReference<Subscription>(), Subscriber<ListHolder<T>> {
            override fun onSubscribe(s: Subscription) {
                // Only the first Subscription is kept, and it is asked for an unbounded number of
                // items; any later one is cancelled.
                if (compareAndSet(null, s)) {
                    s.request(java.lang.Long.MAX_VALUE)
                } else {
                    s.cancel()
                }
            }

            override fun onNext(item: ListHolder<T>) {
                handleHolder(item)
            }

            override fun onError(ex: Throwable) {
                allowActive = false
                // Clears the reference only while this subscriber is still the current one, so a
                // newer subscriber is left in place.
                mSubscriber.compareAndSet(this, null)
                ArchTaskExecutor.getInstance().executeOnMainThread {
                    throw RuntimeException("ListLiveData does not handle errors. Errors from publishers should be handled "
                            + "upstream and propagated as state", ex)
                }
            }

            override fun onComplete() {
                allowActive = false
                mSubscriber.compareAndSet(this, null)
            }

            fun cancelSubscription() {
                get()?.cancel()
            }
        }
    }
}
