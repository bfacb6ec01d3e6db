/*
 * Declares the conference lifecycle and in-meeting control calls for Retrofit. These cover
 * starting, joining, leaving and closing a meeting, reading its configuration and app info, host
 * actions on participants' audio, camera, roles and hands, ringing, and the heartbeat report.
 * Every method is a suspend function whose result comes wrapped in ApiResponse. Calls that only
 * report success use ApiResponse<Any>. Control calls POST a request object that carries the
 * conference and target, while lookups pass their keys as query parameters.
 */
package com.kwai.library.meeting.core.data.remote

import com.kwai.library.meeting.core.entity.conference.ConferenceAppInfoConfig
import com.kwai.library.meeting.core.entity.conference.ConferenceConfig
import com.kwai.library.meeting.core.entity.conference.ConferenceInfoConfig
import com.kwai.library.meeting.core.entity.conference.ConferenceInvitationInfo
import com.kwai.library.meeting.core.entity.conference.ConferenceStartResponse
import com.kwai.library.meeting.core.network.ApiResponse
import com.kwai.library.meeting.core.network.CloseConferenceRequest
import com.kwai.library.meeting.core.network.ConferenceControlHandRequest
import com.kwai.library.meeting.core.network.ConferenceIdCommonRequest
import com.kwai.library.meeting.core.network.ControlCoHostRequest
import com.kwai.library.meeting.core.network.HeartBeatReportConferenceRequest
import com.kwai.library.meeting.core.network.MuteAllAudioRequest
import com.kwai.library.meeting.core.network.StartConferenceRequest
import com.kwai.library.meeting.core.network.TargetParticipantRequest
import com.kwai.library.meeting.core.network.TopicRequest
import com.kwai.library.meeting.core.network.UserJoinInfoRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ConferenceApiService {
    @POST("rest/v1/qarth/conference/start")
    suspend fun startConference(@Body startConferenceRequest: StartConferenceRequest): ApiResponse<ConferenceStartResponse>

    @POST("rest/v1/qarth/conference/close")
    suspend fun closeConference(@Body closeConferenceRequest: CloseConferenceRequest): ApiResponse<Any>

    /**
     * Leaving reuses CloseConferenceRequest, so leave and close send the same body shape to
     * different paths.
     */
    @POST("rest/v1/qarth/conference/leave")
    suspend fun leaveConference(@Body closeConferenceRequest: CloseConferenceRequest): ApiResponse<Any>

    /**
     * The meeting code goes in the query string and the joiner's details in the JSON body. For
     * example, joinConference("123", info) POSTs to conference/join?confCode=123. The response
     * type is the same one startConference returns.
     */
    @POST("rest/v1/qarth/conference/join")
    suspend fun joinConference(
        @Query("confCode") confCode: String,
        @Body userJoinInfoRequest: UserJoinInfoRequest
    )
            : ApiResponse<ConferenceStartResponse>

    /**
     * Both IDs are required query parameters. The result is a list with one
     * ConferenceAppInfoConfig per entry the server returns.
     */
    @GET("rest/v1/qarth/config/app/info")
    suspend fun getAppInfo(@Query("scheduledId") scheduledId: String,
                           @Query("conferenceId") conferenceId: String):
            ApiResponse<List<ConferenceAppInfoConfig>>

    @GET("rest/v1/qarth/conference/info/config")
    suspend fun getConferenceInfoConfig(@Query("code") code: String): ApiResponse<ConferenceInfoConfig>

    @POST("rest/v1/qarth/conference/control/config")
    suspend fun controlConferenceConfig(@Body request: ConferenceConfig): ApiResponse<Any>

    @POST("rest/v1/qarth/conference/control/topic")
    suspend fun updateTopic(@Body topicRequest: TopicRequest): ApiResponse<Any>

    @POST("rest/v1/qarth/conference/control/audio/mute/all")
    suspend fun muteAllAudio(@Body request: MuteAllAudioRequest): ApiResponse<Any>

    /**
     * This call and rejectOpenCamera answer an unmute or camera-open invitation. They take the
     * same TargetParticipantRequest as the direct mute, unmute and camera calls below.
     */
    @POST("rest/v1/qarth/conference/control/audio/unmute/invitation/reject")
    suspend fun rejectUnMuteAudio(@Body request: TargetParticipantRequest): ApiResponse<Any>

    @POST("rest/v1/qarth/conference/control/camera/open/invitation/reject")
    suspend fun rejectOpenCamera(@Body request: TargetParticipantRequest): ApiResponse<Any>

    @POST("rest/v1/qarth/conference/control/audio/mute")
    suspend fun muteAudio(@Body request: TargetParticipantRequest): ApiResponse<Any>

    @POST("rest/v1/qarth/conference/control/audio/unmute")
    suspend fun unMuteAudio(@Body request: TargetParticipantRequest): ApiResponse<Any>

    @POST("rest/v1/qarth/conference/control/camera/open")
    suspend fun openCamera(@Body request: TargetParticipantRequest): ApiResponse<Any>

    @POST("rest/v1/qarth/conference/control/camera/close")
    suspend fun closeCamera(@Body request: TargetParticipantRequest): ApiResponse<Any>

    @POST("rest/v1/qarth/conference/control/participant/kickOut")
    suspend fun kickOut(@Body request: TargetParticipantRequest): ApiResponse<Any>

    /**
     * The co-host change has its own ControlCoHostRequest. Handing over the host role names a
     * target participant, while withdrawal sends only the conference id.
     */
    @POST("rest/v1/qarth/conference/control/cohost")
    suspend fun controlCoHost(@Body request: ControlCoHostRequest): ApiResponse<Any>

    @POST("rest/v1/qarth/conference/control/host/handover")
    suspend fun controlHostHandover(@Body request: TargetParticipantRequest): ApiResponse<Any>

    @POST("rest/v1/qarth/conference/control/host/withdrawal")
    suspend fun controlHostWithdrawal(@Body request: ConferenceIdCommonRequest): ApiResponse<Any>

    /**
     * Raising and lowering a hand send only a ConferenceIdCommonRequest, so no participant is
     * named in the body. controlHandPost uses its own ConferenceControlHandRequest instead.
     */
    @POST("rest/v1/qarth/conference/control/hand/raise")
    suspend fun controlHandRaise(@Body request: ConferenceIdCommonRequest): ApiResponse<Any>

    @POST("rest/v1/qarth/conference/control/hand/lower")
    suspend fun controlHandLower(@Body request: ConferenceIdCommonRequest): ApiResponse<Any>

    @POST("rest/v1/qarth/conference/control/hand/host")
    suspend fun controlHandPost(@Body request: ConferenceControlHandRequest): ApiResponse<Any>

    /**
     * ConferenceScheduleApiService declares the same path and query too, so either interface can
     * fetch a ConferenceInvitationInfo.
     */
    @GET("rest/v1/qarth/conference/invitation/info")
    suspend fun invitationInfo(@Query("confId") confId: String): ApiResponse<ConferenceInvitationInfo>

    @POST("rest/v1/qarth/conference/participant/ringUp")
    suspend fun ringUp(@Body request: ConferenceIdCommonRequest): ApiResponse<Any>

    @POST("rest/v1/qarth/conference/participant/ringOff")
    suspend fun ringOff(@Body request: ConferenceIdCommonRequest): ApiResponse<Any>

    /**
     * Heartbeats go to a path outside the conference prefix and take their own request type.
     */
    @POST("rest/v1/qarth/heartbeat/report")
    suspend fun heartBeatReport(@Body request: HeartBeatReportConferenceRequest): ApiResponse<Any>
}
