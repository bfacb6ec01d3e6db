/*
 * Immutable payload holding toast text and a Long ts, with a constant TAG.
 */
package com.kwai.library.meeting.core.data.im

data class ImCommonToastMessage(
  val toast: String,
  val ts: Long
) {
  companion object {
    const val TAG = "commonToast"
  }
}
