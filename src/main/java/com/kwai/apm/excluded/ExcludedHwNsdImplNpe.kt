/*
 * Adds a main-looper filter that swallows a NullPointerException when any frame's class name
 * contains "NsdImpl", anywhere in the trace. It applies only when the builder's SDK range and
 * manufacturer match.
 */
package com.kwai.apm.excluded

/**
 * Swallows the NullPointerException thrown by the ROM's NsdImpl on the main thread.
 */
class ExcludedHwNsdImplNpe private constructor(minSdk: Int, maxSdk: Int, manufacturer: String?) :
    ExcludedException(minSdk, maxSdk, manufacturer) {

  override fun doWorkaround() {
    MainLooperGuard.addFilter { t ->
      t is NullPointerException && t.stackTrace.any { it.className.contains("NsdImpl") }
    }
  }

  class Builder : ExcludedException.Builder<ExcludedHwNsdImplNpe>() {
    override fun build() = ExcludedHwNsdImplNpe(mMinSdk, mMaxSdk, mManufacturer)
  }

  companion object {
    @JvmStatic
    fun builder() = Builder()
  }
}
