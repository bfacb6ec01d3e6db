/*
 * Immutable value holding an app's id, name, icon URL and URL as strings.
 */
package com.kwai.library.meeting.core.entity.conference

data class ConferenceAppInfoConfig(
  val appId: String,
  val appName: String,
  val iconUrl: String,
  val url: String
)
