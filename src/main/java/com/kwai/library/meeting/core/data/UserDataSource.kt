package com.kwai.library.meeting.core.data

/**
 * Written as seconds times 1000L, giving 3000 and 2000 as Long.
 */
const val ACTIVATED_USER_DETECT_DURATION = 3 * 1000L

const val ACTIVATED_USER_DETECT_INTERVAL = 2 * 1000L
