/*
 * Passes every Throwable it receives to YodaLogUtil.e and keeps no state, so it can be shared as
 * one object.
 */
package com.kwai.yoda.offline

import com.kwai.yoda.util.YodaLogUtil

import io.reactivex.functions.Consumer

object AddLocalOfflinePackageErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        YodaLogUtil.e(t)
    }
}
