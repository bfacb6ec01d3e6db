/*
 * Stops the finalizer watchdog by reflection, only when the builder's SDK range and manufacturer
 * match. It reads the daemon's static INSTANCE and calls stop on it.
 */
package com.kwai.apm.excluded

/**
 * Stops the finalizer watchdog, whose TimeoutException kills apps whose finalizers run slowly.
 */
class ExcludedTimeout private constructor(minSdk: Int, maxSdk: Int, manufacturer: String?) :
    ExcludedException(minSdk, maxSdk, manufacturer) {

  override fun doWorkaround() {
    // If these hidden names are absent, the call throws, and the base class's workaround logs it.
    val clazz = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
    val instance = clazz.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
    // stop is declared on the superclass, so it is looked up there.
    clazz.superclass.getDeclaredMethod("stop").apply { isAccessible = true }.invoke(instance)
  }

  class Builder : ExcludedException.Builder<ExcludedTimeout>() {
    override fun build() = ExcludedTimeout(mMinSdk, mMaxSdk, mManufacturer)
  }

  companion object {
    @JvmStatic
    fun builder() = Builder()
  }
}
