/*
 * Delivery state of a chat message; ChatMessage defaults to COMPLETE.
 */
package com.kwai.library.meeting.core.entity.chat

enum class SendState {
    WAITING,
    COMPLETE,
    ERROR,
}
