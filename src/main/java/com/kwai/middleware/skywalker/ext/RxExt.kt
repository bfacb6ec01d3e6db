package com.kwai.middleware.skywalker.ext

import io.reactivex.disposables.Disposable

/**
 * Marks a subscription that is meant to live as long as the process, so its Disposable is
 * deliberately dropped.
 */
fun Disposable?.neverDispose() {
}
