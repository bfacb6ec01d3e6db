package com.kwai.library.meeting.core.viewmodels

/**
 * Log tag, private to this file.
 */
private const val TAG = "DeviceViewModel"
