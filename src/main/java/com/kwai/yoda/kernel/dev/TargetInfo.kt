/*
 * Holds one debugging target that Gson maps from the JSON keys group, targetId and webviewId.
 * GroupType gathers the string constants for group entries, and its annotation is kept only in
 * source.
 */
package com.kwai.yoda.kernel.dev

import com.google.gson.annotations.SerializedName
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class TargetInfo {
  @SerializedName("group")
  var group: List<String>? = null

  @SerializedName("targetId")
  var targetId: String? = null

  @SerializedName("webviewId")
  var webviewId: String? = null

  @Retention(AnnotationRetention.SOURCE)
  annotation class GroupType {
    companion object {
      const val CLIENT = "client"
      const val DEV_TOOL = "yodaDevtool"
      const val INSPECTOR = "inspector"
      const val NATIVE = "native"
      const val UNKNOWN = "unknown"
    }
  }
}
