/*
 * Channel id and visible name shared by the notification code.
 */
package com.kwai.library.meeting.core.ui.upgrade

internal const val CHANNEL_ID = "kwai_meeting_update_id"
internal const val CHANNEL_NAME = "kwai_meeting_update_channel"
