package com.kwai.library.meeting.core.ui.fragment

/**
 * File-private, so the same TAG name in other files never clashes.
 */
private const val TAG = "ParticipantsPage"
