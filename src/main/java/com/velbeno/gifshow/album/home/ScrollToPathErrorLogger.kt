/*
 * Only forwards each received error to KsAlbumDebugUtil.logError, so the failure is logged without
 * rethrowing.
 */
package com.velbeno.gifshow.album.home

import com.kwai.moved.utility.KsAlbumDebugUtil
import io.reactivex.functions.Consumer

internal object ScrollToPathErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        KsAlbumDebugUtil.logError(throwable)
    }
}
