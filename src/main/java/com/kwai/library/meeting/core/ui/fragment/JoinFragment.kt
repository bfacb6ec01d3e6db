package com.kwai.library.meeting.core.ui.fragment

/**
 * File-private, so other files can declare their own TAG without clashing.
 */
private const val TAG = "JoinFragment"
