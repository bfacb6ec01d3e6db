package com.velbeno.gifshow.album.util

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * A handler on the main thread, to post work to the UI.
     */
    @JvmStatic
    fun mainThread(): Handler = mainHandler
}
