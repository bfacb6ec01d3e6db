/*
 * Sends every log call to one IKwaiLogcat, created when the object is first used through
 * Azeroth2.createIndividualDebugger with the name "Yoda" and level Log.ASSERT. Overloads without a
 * tag log under "YodaLog", and tagged overloads pass the caller's tag through. Nullable messages
 * and throwables go to the debugger unchanged.
 */
package com.kwai.yoda.kernel.debug

import android.util.Log
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.logcat.IKwaiLogcat

object YodaLogcat {

    private const val DEFAULT_TAG = "YodaLog"

    private val debugger: IKwaiLogcat = Azeroth2.createIndividualDebugger("Yoda", Log.ASSERT)

    fun v(msg: String?) {
        debugger.v(DEFAULT_TAG, msg)
    }

    fun d(msg: String?) {
        debugger.d(DEFAULT_TAG, msg)
    }

    fun i(msg: String?) {
        debugger.i(DEFAULT_TAG, msg)
    }

    fun w(msg: String?) {
        debugger.w(DEFAULT_TAG, msg)
    }

    fun e(msg: String?) {
        debugger.e(DEFAULT_TAG, msg)
    }

    fun e(e: Throwable?) {
        debugger.e(DEFAULT_TAG, e)
    }

    fun v(tag: String, msg: String?) {
        debugger.v(tag, msg)
    }

    fun d(tag: String, msg: String?) {
        debugger.d(tag, msg)
    }

    fun i(tag: String, msg: String?) {
        debugger.i(tag, msg)
    }

    fun w(tag: String, msg: String?) {
        debugger.w(tag, msg)
    }

    fun e(tag: String, msg: String?) {
        debugger.e(tag, msg)
    }

    fun e(tag: String, e: Throwable) {
        debugger.e(tag, e)
    }
}
