package com.kwai.apm.util

/**
 * A reusable StringBuilder; get() clears it first, so a caller must be done with the previous text.
 */
class StringBuilderHolder {
  private val builder = StringBuilder(1024)

  fun get(): StringBuilder {
    builder.setLength(0)
    return builder
  }

  companion object {
    private val GLOBAL = StringBuilderHolder()

    @JvmStatic
    fun getGlobal(): StringBuilder = GLOBAL.get()
  }
}
