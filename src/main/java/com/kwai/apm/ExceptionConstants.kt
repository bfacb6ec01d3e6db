package com.kwai.apm

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object ExceptionConstants {
  /**
   * Keeps '<', '>' and '=' in stack traces as they are.
   */
  @JvmField
  val RAW_GSON: Gson = GsonBuilder().disableHtmlEscaping().create()

  /**
   * Files of one dump folder.
   */
  const val DUMP_FILE = "dump"
  const val MESSAGE_FILE = "message"
  const val LOG_FILE = "log"
  const val LOGCAT_FILE = "logcat"
}
