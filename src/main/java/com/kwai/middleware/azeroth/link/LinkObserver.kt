/*
 * Adapts an RxJava Observer into three callbacks: onSuccess per item, onFail with a LinkError, and
 * an optional onFinish on completion. Each callback is wrapped so that a throw from subclass code
 * is logged through DLog rather than reaching the stream.
 */
package com.kwai.middleware.azeroth.link

import com.kwai.middleware.skywalker.log.DLog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class LinkObserver<T> : Observer<T> {

    /**
     * Set in onSubscribe; reading it before subscription throws
     * UninitializedPropertyAccessException.
     */
    lateinit var disposable: Disposable

    final override fun onNext(result: T & Any) {
        dispatchSuccess(result)
    }

    final override fun onComplete() {
        dispatchFinish()
    }

    final override fun onError(e: Throwable) {
        if (e is LinkError) {
            dispatchError(e)
        } else {
            // Non-link errors become ERROR_UNKNOWN, with the original throwable's text kept in the
            // message.
            dispatchError(LinkError(LinkError.ERROR_UNKNOWN, "The observer received unknown error: $e"))
        }
    }

    private fun dispatchError(e: LinkError) {
        try {
            onFail(e)
        } catch (t: Throwable) {
            DLog.e(t)
        }
    }

    private fun dispatchSuccess(result: T) {
        try {
            onSuccess(result)
        } catch (t: Throwable) {
            DLog.e(t)
        }
    }

    private fun dispatchFinish() {
        try {
            onFinish()
        } catch (t: Throwable) {
            DLog.e(t)
        }
    }

    override fun onSubscribe(d: Disposable) {
        this.disposable = d
    }

    abstract fun onSuccess(result: T)

    abstract fun onFail(e: LinkError)

    open fun onFinish() {}

}
