/*
 * Hands each Throwable it receives to YodaLogUtil.e unchanged and holds no state.
 */
package com.kwai.yoda.offline

import com.kwai.yoda.util.YodaLogUtil

import io.reactivex.functions.Consumer

object ClearErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        YodaLogUtil.e(t)
    }
}
