package com.kwai.apm.excluded

import android.os.Build
import android.view.WindowManager

/**
 * Swallows the BadTokenException that a window shown for a gone token throws on Android 7.x and
 * earlier, or on every version when forced; each one goes to the listener.
 */
class ExcludedBadTokenException private constructor(private val force: Boolean) :
    ExcludedException(0, Build.VERSION_CODES.N_MR1, null) {

  override fun isMatched(): Boolean = force || super.isMatched()

  override fun doWorkaround() {
    MainLooperGuard.addFilter { t ->
      if (t is WindowManager.BadTokenException) {
        sListener?.onBadTokenHappened(t)
        true
      } else {
        false
      }
    }
  }

  interface BadTokenExceptionListener {
    fun onBadTokenHappened(e: Exception)
  }

  class Builder {
    private var mForce = false

    fun setForceExcludedBadTokenException(force: Boolean): Builder {
      mForce = force
      return this
    }

    fun build() = ExcludedBadTokenException(mForce)
  }

  companion object {
    @Volatile
    private var sListener: BadTokenExceptionListener? = null

    @JvmStatic
    fun builder() = Builder()

    @JvmStatic
    fun setBadTokenExceptionListener(listener: BadTokenExceptionListener) {
      sListener = listener
    }
  }
}
