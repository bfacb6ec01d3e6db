/*
 * Holds a visibility flag and pushes every real change to the subscribed observers. Each subscribe
 * and unsubscribe call also runs the subclass hooks subscribe() and dispose(), and a new observer
 * is told at once if the object is already visible.
 */
package com.kwai.library.widget.popup.common.config

import androidx.collection.ArraySet

/**
 * 控制订阅可观察对象是否可见
 * #注意：
 * 可见性发生变更时，所有订阅的 [VisibleChangeObserver] 都会得到通知
 */
abstract class VisibilityChangeObservable(isVisible: Boolean) {
    /**
     * 供外部订阅的方法
     */
    interface VisibleChangeObserver {
        /**
         * 当前是否可见
         */
        fun notify(isVisible: Boolean)
    }

    /**
     * Triggered on each subscribe
     */
    abstract fun subscribe()

    /**
     * Triggered on each unsubscribe
     */
    abstract fun dispose()

    /**
     * 当前是否可见
     */
    var isVisible: Boolean = false
        set(visible) {
            // Setting the same value does nothing, so observers only hear real changes.
            if (field == visible) {
                return
            }
            field = visible
            notifyInternal(field)
        }
    private val mObserverSet: MutableSet<VisibleChangeObserver> = ArraySet()

    /**
     * This runs after mObserverSet is initialized. Since the field starts false, passing true
     * notifies a set that is still empty.
     */
    init {
        this.isVisible = isVisible
    }

    /**
     * 订阅当前的 [VisibilityChangeObservable]，当前可见时立即通知
     */
    fun subscribe(observer: VisibleChangeObserver) {
        subscribe()

        mObserverSet.add(observer)
        if (this.isVisible) {
            notifyInternal(this.isVisible)
        }
    }

    /**
     * 取消订阅当前的 [VisibilityChangeObservable]
     */
    fun unSubscribe(observer: VisibleChangeObserver) {
        dispose()

        mObserverSet.remove(observer)
    }

    private fun notifyInternal(isVisible: Boolean) {
        for (observer in mObserverSet) {
            observer.notify(isVisible)
        }
    }
}
