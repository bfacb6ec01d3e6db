package com.kwai.library.meeting.core.ui.adapter

/**
 * Private to this file, so it does not clash with the TAG in MeetingPageAdapter.kt.
 */
private const val TAG = "ParticipantWallAdapter"
