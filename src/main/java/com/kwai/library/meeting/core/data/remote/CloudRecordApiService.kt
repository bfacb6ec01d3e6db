/*
 * Wraps the cloud-recording endpoints of a conference as suspend Retrofit calls. Invite, start,
 * stop, accept and reject each POST a request body. Only start and accept return a
 * CloudRecordResponse; the others leave the payload untyped. Invite takes the shared conference-id
 * request, while accept and reject take CloudRecordInviteRequest.
 */
package com.kwai.library.meeting.core.data.remote

import com.kwai.library.meeting.core.entity.cloudrecord.CloudRecordResponse
import com.kwai.library.meeting.core.entity.cloudrecord.CloudRecordStat
import com.kwai.library.meeting.core.network.ApiResponse
import com.kwai.library.meeting.core.network.CloudRecordInviteRequest
import com.kwai.library.meeting.core.network.CloudRecordStartRequest
import com.kwai.library.meeting.core.network.CloudRecordStopRequest
import com.kwai.library.meeting.core.network.ConferenceIdCommonRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CloudRecordApiService {
    /**
     * 邀请录制
     */
    @POST("rest/v1/qarth/conference/record/invite")
    suspend fun inviteRecord(@Body request: ConferenceIdCommonRequest): ApiResponse<Any>

    /**
     * 开始录制
     */
    @POST("rest/v1/qarth/conference/record/start")
    suspend fun startRecord(@Body request: CloudRecordStartRequest): ApiResponse<CloudRecordResponse>

    /**
     * 停止录制
     */
    @POST("rest/v1/qarth/conference/record/stop")
    suspend fun stopRecord(@Body request: CloudRecordStopRequest): ApiResponse<Any>

    /**
     * 同意录制
     */
    @POST("rest/v1/qarth/conference/record/accept")
    suspend fun acceptRecord(@Body request: CloudRecordInviteRequest): ApiResponse<CloudRecordResponse>

    /**
     * 拒绝录制
     */
    @POST("rest/v1/qarth/conference/record/reject")
    suspend fun rejectRecord(@Body request: CloudRecordInviteRequest): ApiResponse<Any>

    /**
     * Unlike the other calls, this is a GET under the web-api path with no parameters, so nothing
     * in the request selects a conference or recording.
     */
    @GET("rest/v1/qarth/web-api/user/meeting-record/stat")
    suspend fun checkStat(): ApiResponse<CloudRecordStat>
}
