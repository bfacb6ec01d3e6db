/*
 * Immutable value carrying only a creator name, with data-class equality and copy.
 */
package com.kwai.library.meeting.core.entity.cloudrecord

data class CloudRecordResponse(
  val creatorName: String
)
