/*
 * Immutable payload carrying a scheduleId, an Int state code and a Long ts.
 */
package com.kwai.library.meeting.core.data.im

data class ImConferenceScheduleMessage(
  val scheduleId: String,
  val state: Int,
  val ts: Long
) {
  companion object {
    const val TAG = "updateScheduledConfState"
  }
}
