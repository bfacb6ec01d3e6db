/*
 * Receives exceptions from the album module, either alone, with a Context, or with a tag and
 * message.
 */
package com.velbeno.gifshow.album

import android.content.Context

interface CrashHandler {

    fun onException(throwable: Throwable)

    fun onException(throwable: Throwable, context: Context)

    fun onException(tag: String, msg: String, throwable: Throwable)

}
