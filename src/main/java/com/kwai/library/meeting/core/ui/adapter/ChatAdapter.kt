package com.kwai.library.meeting.core.ui.adapter

/**
 * Row view types for chat: 1 for own messages, 0 for others.
 */
const val ITEM_TYPE_SELF = 1
const val ITEM_TYPE_OTHER = 0
