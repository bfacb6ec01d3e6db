/*
 * Adapts the Leia observer callbacks into Azeroth ones. The subscribe, finish, failure and success
 * callbacks are sealed as final and forwarded to open or abstract hooks. Failures are converted to
 * the Azeroth error type before subclasses see them.
 */
package com.kwai.middleware.azeroth.net.response

import com.kwai.middleware.leia.response.BaseApiObserver
import com.kwai.middleware.leia.response.LeiaApiError
import io.reactivex.disposables.Disposable

abstract class AzerothApiObserver<T> : BaseApiObserver<T, AzerothResponse<T>>() {

    final override fun onSubscribe(d: Disposable) {
        // Parent handling of the disposable runs first, then the subclass hook.
        super.onSubscribe(d)
        onApiStart(d)
    }

    final override fun onFinish() {
        onApiFinish()
    }

    final override fun onFail(e: LeiaApiError) {
        onApiFail(AzerothApiError.fromLeia(e))
    }

    final override fun onSuccess(result: T) {
        onApiSuccess(result)
    }

    open fun onApiStart(d: Disposable) {}

    open fun onApiFinish() {}

    abstract fun onApiFail(e: AzerothApiError)

    abstract fun onApiSuccess(result: T)
}
