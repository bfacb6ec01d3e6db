/*
 * Passes every Throwable it receives to YodaLogUtil.e, unchanged.
 */
package com.kwai.yoda.offline

import com.kwai.yoda.util.YodaLogUtil

import io.reactivex.functions.Consumer

object InitCacheErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        YodaLogUtil.e(t)
    }
}
