package com.kwai.apm

import com.kwai.apm.message.ExceptionMessage
import java.io.File

/**
 * Adds the app's state to an exception message and to its dump folder.
 */
interface ExceptionMessageFetcher {
  fun printActivityInfo(outputFile: File)

  fun updateDebugLog(tag: String?, log: String?)

  fun fetchExceptionDetail(e: Throwable?, message: ExceptionMessage): ExceptionMessage
}
