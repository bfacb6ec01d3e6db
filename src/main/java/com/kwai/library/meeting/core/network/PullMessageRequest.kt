/*
 * Message-pull request body: chat type, conference id and number, offset and limit for paging, and
 * minSeqId to maxSeqId as Long sequence bounds.
 */
package com.kwai.library.meeting.core.network

data class PullMessageRequest(val chatType: Int,
                              val conferenceId: String,
                              val conferenceNum: String,
                              val offset: Int,
                              val limit: Int,
                              val minSeqId: Long,
                              val maxSeqId: Long)
