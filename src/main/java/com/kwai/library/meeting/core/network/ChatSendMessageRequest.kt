/*
 * Body carrying a chat type, conference identifiers and message text.
 */
package com.kwai.library.meeting.core.network

data class ChatSendMessageRequest(
    val chatType: Int,
    val conferenceId: String,
    val conferenceNum: String,
    val msg: String
)
