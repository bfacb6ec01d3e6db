/*
 * Immutable value holding a cloud record's id, integer state and start time.
 */
package com.kwai.library.meeting.core.entity.cloudrecord

data class CloudRecordInfo(
  val id: String,
  val state: Int,
  val startTime: Long
)
