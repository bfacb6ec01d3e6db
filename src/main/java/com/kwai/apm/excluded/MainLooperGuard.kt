package com.kwai.apm.excluded

import android.os.Handler
import android.os.Message

/**
 * Runs the messages of ActivityThread's handler through a callback that swallows the exceptions
 * one of the filters accepts; any other exception is thrown on as before.
 */
internal object MainLooperGuard {
  private val filters = ArrayList<(Throwable) -> Boolean>()
  private var installed = false

  @Synchronized
  fun addFilter(filter: (Throwable) -> Boolean) {
    filters.add(filter)
    if (!installed) {
      install()
      installed = true
    }
  }

  private fun install() {
    val activityThreadClass = Class.forName("android.app.ActivityThread")
    val activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null)
    val handlerField = activityThreadClass.getDeclaredField("mH").apply { isAccessible = true }
    val handler = handlerField.get(activityThread) as Handler
    val callbackField = Handler::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
    val previous = callbackField.get(handler) as Handler.Callback?
    callbackField.set(handler, Handler.Callback { msg: Message ->
      try {
        if (previous == null || !previous.handleMessage(msg)) {
          handler.handleMessage(msg)
        }
      } catch (t: Throwable) {
        if (synchronized(this) { filters.none { it(t) } }) {
          throw t
        }
      }
      true
    })
  }
}
