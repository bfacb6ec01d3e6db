/*
 * Represents one chat message, built either field by field or from a protobuf CommonImMessage
 * whose content bytes are parsed as ImText to get the text. Ordering follows the timestamp, while
 * equality and hashing use only the message id. Lists of messages can therefore be sorted by time,
 * and copies of one message can be matched by id even when other fields differ.
 */
package com.kwai.library.meeting.core.entity.chat

import com.google.gson.annotations.SerializedName
import com.google.protobuf.InvalidProtocolBufferException
import com.kuaishou.video.live.im.CommonImMessage
import com.kuaishou.video.live.im.ImText
import com.kuaishou.video.live.im.ImUser

import java.util.Objects

data class ChatMessage(
    val version: String,
    @SerializedName("msg_id") var id: String,
    var from: ImUser,
    var chat_type: CommonImMessage.ChatType,
    var msg_type: CommonImMessage.MsgType,
    var seq: Long,
    var timestamp: Long,
    var content: String,
    var to: ImUser?,
    var session_id: String,
    var sendState: SendState = SendState.COMPLETE
) : Comparable<ChatMessage> {

    /**
     * Throws when the content bytes do not parse as ImText; the receiver field is always left null
     * on this path.
     */
    @Throws(InvalidProtocolBufferException::class)
    constructor(msg: CommonImMessage, sendState: SendState = SendState.COMPLETE) : this(
        msg.version,
        msg.msgId,
        msg.from,
        msg.chatType,
        msg.msgType,
        msg.seq,
        msg.timestamp,
        ImText.parseFrom(msg.content).text,
        null,
        msg.sessionId,
        sendState
    )

    /**
     * Two messages stamped 1000 compare as 0; a message stamped 999 sorts before them.
     */
    override fun compareTo(other: ChatMessage): Int {
        if (timestamp < other.timestamp) {
            return -1
        }
        if (timestamp > other.timestamp) {
            return 1
        }
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that: ChatMessage = other as ChatMessage
        return id == that.id
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }
}
