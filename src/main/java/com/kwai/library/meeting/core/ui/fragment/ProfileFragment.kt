package com.kwai.library.meeting.core.ui.fragment

/**
 * File-private, so this TAG never clashes with other files' TAGs.
 */
private const val TAG: String = "ProfileFragment"

const val ENABLE_AUTO_REFRESH_USER_INFO = "ENABLE_AUTO_REFRESH_USER_INFO"
