/*
 * Wraps one pull result, with each message held as a raw string.
 */
package com.kwai.library.meeting.core.entity.chat

import java.util.ArrayList

data class ChatPullMessageResponse(
    val msg: ArrayList<String>
)
