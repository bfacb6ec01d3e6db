/*
 * Ignores the Unit value and writes one fixed info message through YodaLogUtil.i on every call.
 */
package com.kwai.yoda.offline

import com.kwai.yoda.util.YodaLogUtil

import io.reactivex.functions.Consumer

import kotlin.Unit

object ClearSuccessLogger : Consumer<Unit> {
    override fun accept(t: Unit) {
        YodaLogUtil.i("Clear offline package.")
    }
}
