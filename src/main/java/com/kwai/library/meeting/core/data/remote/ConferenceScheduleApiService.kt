/*
 * Creates, updates, cancels and lists scheduled conferences as suspend Retrofit calls, and fetches
 * their invitee lists and invitation details. Create and update both return the resulting
 * ConferenceScheduleInfo, while cancel returns an untyped payload.
 */
package com.kwai.library.meeting.core.data.remote

import com.kwai.library.meeting.core.entity.conference.ConferenceInvitationInfo
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleInfo
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.ApiResponse
import com.kwai.library.meeting.core.network.ConferenceScheduleCancelRequest
import com.kwai.library.meeting.core.network.ConferenceScheduleCreateRequest
import com.kwai.library.meeting.core.network.ConferenceScheduleUpdateRequest
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ConferenceScheduleApiService {

    @POST("rest/v1/qarth/conference/schedule/create")
    suspend fun createConferenceSchedule(@Body request: ConferenceScheduleCreateRequest): ApiResponse<ConferenceScheduleInfo>

    @POST("rest/v1/qarth/conference/schedule/cancel")
    suspend fun cancelConferenceSchedule(@Body request: ConferenceScheduleCancelRequest): ApiResponse<Any>

    @POST("rest/v1/qarth/conference/schedule/update")
    suspend fun updateConferenceSchedule(@Body request: ConferenceScheduleUpdateRequest): ApiResponse<ConferenceScheduleInfo>

    /**
     * Because of the Kotlin default, a bare queryConferenceSchedule() still sends isOwn=false, and
     * passing true sends isOwn=true. The flag is always present in the query.
     */
    @GET("rest/v1/qarth/conference/schedule")
    suspend fun queryConferenceSchedule(@Query("isOwn") onlyOwn: Boolean = false): ApiResponse<ArrayList<ConferenceScheduleInfo>>

    /**
     * scheduleId is a required query value. The invitees come back as a plain list of UserInfo.
     */
    @GET("rest/v1/qarth/conference/schedule/invitees")
    suspend fun queryConferenceScheduleInvitedMemberList(@Query("scheduleId") scheduleId: String): ApiResponse<List<UserInfo>>

    /**
     * Same path, query name and response type as ConferenceApiService.invitationInfo.
     */
    @GET("rest/v1/qarth/conference/invitation/info")
    suspend fun invitationInfo(@Query("confId") confId: String): ApiResponse<ConferenceInvitationInfo>


}
