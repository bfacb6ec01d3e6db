/*
 * Rethrows each received error wrapped in a RuntimeException instead of handling it.
 */
package com.velbeno.gifshow.album.home

import io.reactivex.functions.Consumer

internal object ScheduleTakePhotoErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throw RuntimeException(throwable)
    }
}
