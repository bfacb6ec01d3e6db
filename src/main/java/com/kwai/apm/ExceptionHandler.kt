package com.kwai.apm

object ExceptionHandler {
  /**
   * value is the exception type carried by the event and the upload.
   */
  enum class ExceptionType(val value: Int) {
    CRASH(1)
  }
}
