package com.kwai.library.meeting.core.ui.fragment

/**
 * Shared key string named after the AccountUpdateType enum.
 */
const val ACCOUNT_UPDATE_TYPE = "AccountUpdateType"
