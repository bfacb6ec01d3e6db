/*
 * Immutable totals for cloud records: a count and a size, both Long.
 */
package com.kwai.library.meeting.core.entity.cloudrecord

data class CloudRecordStat(
  val totalNum: Long,
  val totalSize: Long
)
