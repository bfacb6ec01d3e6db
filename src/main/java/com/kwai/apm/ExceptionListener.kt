/*
 * Callback contract for when an exception is detected and for when it is uploaded, keyed by type.
 */
package com.kwai.apm

import com.kwai.apm.message.ExceptionMessage
import java.io.File

interface ExceptionListener {
  fun onExceptionHappened(exceptionType: Int, exceptionMessage: ExceptionMessage)

  fun onExceptionUpload(
    exceptionType: Int,
    exceptionMessage: ExceptionMessage, file: File?
  )
}
