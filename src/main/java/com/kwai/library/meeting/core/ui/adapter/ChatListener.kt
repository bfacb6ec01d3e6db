/*
 * Callback through which the chat list asks for a failed message to be sent again.
 */
package com.kwai.library.meeting.core.ui.adapter

import com.kwai.library.meeting.core.entity.chat.ChatMessage

interface ChatListener {
    fun retrySend(message: ChatMessage)
}
