package com.kwai.library.meeting.core.utils.lifecycle

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A Handler bound to a lifecycle: every pending callback and message is dropped when the owner is
 * destroyed, so nothing posted runs against a dead screen.
 */
class LifecycleHandler(looper: Looper, lifecycleOwner: LifecycleOwner) : Handler(looper) {
    init {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                removeCallbacksAndMessages(null)
                owner.lifecycle.removeObserver(this)
            }
        })
    }
}
