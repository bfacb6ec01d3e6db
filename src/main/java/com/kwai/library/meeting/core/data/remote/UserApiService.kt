/*
 * Fetches user data for the meeting client: the current profile, a profile looked up with query
 * values, the user's conference state, a conference's participants, and paged member search. The
 * participant-state path begins with a slash, so Retrofit resolves it from the host root rather
 * than under the base URL path.
 */
package com.kwai.library.meeting.core.data.remote

import com.kwai.library.meeting.core.entity.conference.UserConferenceStateInfo
import com.kwai.library.meeting.core.entity.user.MemberSearchResponse
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.ApiResponse
import com.kwai.library.meeting.core.network.ParticipantRequest
import java.util.SortedSet
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApiService {
    /**
     * Participants arrive as a SortedSet, so they follow the set's ordering of UserInfo, and
     * entries that compare equal collapse into one.
     */
    @POST("rest/v1/qarth/conference/control/participant")
    suspend fun getParticipants(@Body participantRequest: ParticipantRequest): ApiResponse<SortedSet<UserInfo>>

    //获取用户信息
    @GET("rest/v1/qarth/user/profile")
    suspend fun getUserInfo(): ApiResponse<UserInfo>

    //获取用户入会状态信息
    @GET("/rest/v1/qarth/conference/info/participant/state")
    suspend fun getParticipantConferenceState(): ApiResponse<UserConferenceStateInfo>

    /**
     * Uses the same profile path as getUserInfo, but sends the four values as query parameters,
     * for example ?cid=a&tk=b&ts=c&did=d.
     */
    @GET("rest/v1/qarth/user/profile")
    suspend fun getUserInfoByToken(
        @Query("cid") cid: String,
        @Query("tk") tk: String,
        @Query("ts") ts: String,
        @Query("did") did: String
    ): ApiResponse<UserInfo>

    /**
     * searchParticipants("li", 0, 20) requests keyword=li&offset=0&limit=20. The caller handles
     * paging through offset and limit.
     */
    @GET("rest/v1/qarth/user/info/search")
    suspend fun searchParticipants(
        @Query("keyword") keyword: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): ApiResponse<MemberSearchResponse>
}
