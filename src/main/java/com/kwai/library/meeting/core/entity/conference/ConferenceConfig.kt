/*
 * Mutable conference settings made of Int flags and a conference id, all changeable after
 * construction.
 */
package com.kwai.library.meeting.core.entity.conference

/**
 * Every property has a default, so a no-argument call sets the first two flags to 1 and the other
 * flags to 0.
 */
data class ConferenceConfig(
  var allowOpenCamera: Int = 1,
  var allowUnmute: Int = 1,
  var defaultCloseCamera: Int = 0,
  var defaultMute: Int = 0,
  var muteAll: Int = 0,
  var shareScreenPermission: Int = 0,
  var conferenceId: String = ""
)
