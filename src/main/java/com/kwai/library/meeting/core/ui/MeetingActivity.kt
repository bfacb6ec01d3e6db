package com.kwai.library.meeting.core.ui

/**
 * Renaming these is safe. Changing a value breaks any key that matches the old string.
 */
const val HAS_CRASH = "HAS_CRASH"
const val MEETING_TYPE = "MEETING_TYPE"
const val JOIN_FRAGMENT = "JOIN_FRAGMENT"
const val START_FRAGMENT = "START_FRAGMENT"
const val SCHEME_CONFERENCE_NUMBER = "meeting_id"
