package com.kwai.apm.excluded

/**
 * Swallows exceptions on the main thread whose frames all lie in the system, not in the app.
 */
class ExcludedMainThread private constructor(minSdk: Int, maxSdk: Int, manufacturer: String?) :
    ExcludedException(minSdk, maxSdk, manufacturer) {

  override fun doWorkaround() {
    MainLooperGuard.addFilter { t ->
      t.stackTrace.isNotEmpty() && t.stackTrace.all { frame ->
        SYSTEM_PREFIXES.any { frame.className.startsWith(it) }
      }
    }
  }

  class Builder : ExcludedException.Builder<ExcludedMainThread>() {
    override fun build() = ExcludedMainThread(mMinSdk, mMaxSdk, mManufacturer)
  }

  companion object {
    private val SYSTEM_PREFIXES = arrayOf("android.", "com.android.", "java.", "dalvik.", "libcore.")

    @JvmStatic
    fun builder() = Builder()
  }
}
