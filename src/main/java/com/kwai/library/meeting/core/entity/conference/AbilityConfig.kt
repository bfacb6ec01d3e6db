/*
 * Three immutable Boolean switches for the IM, record and live link abilities.
 */
package com.kwai.library.meeting.core.entity.conference

data class AbilityConfig(
  val enableIm: Boolean,
  val enableRecord: Boolean,
  val enableLiveLink: Boolean,
)
