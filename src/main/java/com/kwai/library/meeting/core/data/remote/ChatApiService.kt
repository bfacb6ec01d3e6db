/*
 * Pulls and sends conference chat messages through two suspend POST calls. Both return a
 * ChatPullMessageResponse, so a send yields the same response shape as a pull.
 */
package com.kwai.library.meeting.core.data.remote

import com.kwai.library.meeting.core.entity.chat.ChatPullMessageResponse
import com.kwai.library.meeting.core.network.ApiResponse
import com.kwai.library.meeting.core.network.ChatSendMessageRequest
import com.kwai.library.meeting.core.network.PullMessageRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface ChatApiService {
    @POST("rest/v1/qarth/conference/im/message/pull")
    suspend fun fetchMessages(@Body request: PullMessageRequest): ApiResponse<ChatPullMessageResponse>

    @POST("rest/v1/qarth/conference/im/message/send")
    suspend fun sendMessage(@Body request: ChatSendMessageRequest): ApiResponse<ChatPullMessageResponse>
}
