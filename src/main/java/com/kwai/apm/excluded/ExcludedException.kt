package com.kwai.apm.excluded

import android.os.Build
import com.kwai.performance.monitor.base.MonitorLog

/**
 * A workaround for an exception that a ROM throws on its own. It applies only on the given SDK
 * range and, when one is named, on that manufacturer.
 */
abstract class ExcludedException(
  private val minSdk: Int,
  private val maxSdk: Int,
  private val manufacturer: String?
) {
  open fun isMatched(): Boolean {
    return Build.VERSION.SDK_INT in minSdk..maxSdk &&
        (manufacturer == null || manufacturer.equals(Build.MANUFACTURER, true))
  }

  fun workaround() {
    if (!isMatched()) {
      return
    }
    try {
      doWorkaround()
    } catch (t: Throwable) {
      MonitorLog.e("ExcludedException", "${javaClass.simpleName} workaround fail $t")
    }
  }

  protected abstract fun doWorkaround()

  abstract class Builder<T : ExcludedException> {
    protected var mMinSdk = 0
    protected var mMaxSdk = Int.MAX_VALUE
    protected var mManufacturer: String? = null

    fun sdkVersion(minSdk: Int, maxSdk: Int): Builder<T> {
      mMinSdk = minSdk
      mMaxSdk = maxSdk
      return this
    }

    fun manufacturer(manufacturer: String?): Builder<T> {
      mManufacturer = manufacturer
      return this
    }

    abstract fun build(): T
  }
}
