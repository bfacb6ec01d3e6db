/*
 * Holds the state of the current conference and turns each conference action into a request flow
 * against the API service. start and join fill conferenceInfo, conferenceConfig and abilityConfig
 * from the server response, pass the new id to the RTC layer and hand the user list to the
 * participant store. After that, every other request reads the stored id through getConferenceId
 * when its fetch runs. A background collector started at construction replaces the local config
 * whenever a config update for the same conference arrives over the RTC/IM channel. reset clears
 * the conference state between meetings.
 */
package com.kwai.library.meeting.core.repository

import android.text.TextUtils
import android.util.Log
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.data.UserDataSource
import com.kwai.library.meeting.core.data.im.ImLivestreamStateUpdateMessage
import com.kwai.library.meeting.core.data.im.ImParticipantPhoneCallMessage
import com.kwai.library.meeting.core.data.remote.ConferenceApiService
import com.kwai.library.meeting.core.data.rtc.RtcConnectionStateMessage
import com.kwai.library.meeting.core.entity.conference.AbilityConfig
import com.kwai.library.meeting.core.entity.conference.ConferenceAppInfoConfig
import com.kwai.library.meeting.core.entity.conference.ConferenceConfig
import com.kwai.library.meeting.core.entity.conference.ConferenceInfo
import com.kwai.library.meeting.core.entity.conference.ConferenceInfoConfig
import com.kwai.library.meeting.core.entity.conference.ConferenceInvitationInfo
import com.kwai.library.meeting.core.entity.conference.ConferenceStartResponse
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.ApiResponse
import com.kwai.library.meeting.core.network.CloseConferenceRequest
import com.kwai.library.meeting.core.network.ConferenceControlHandRequest
import com.kwai.library.meeting.core.network.ConferenceIdCommonRequest
import com.kwai.library.meeting.core.network.ControlCoHostRequest
import com.kwai.library.meeting.core.network.HeartBeatReportConferenceRequest
import com.kwai.library.meeting.core.network.MuteAllAudioRequest
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.StartConferenceRequest
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.network.TargetParticipant
import com.kwai.library.meeting.core.network.TargetParticipantRequest
import com.kwai.library.meeting.core.network.TopicRequest
import com.kwai.library.meeting.core.network.UserJoinInfoRequest
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.library.widget.popup.toast.ToastUtil
import com.velbeno.gifshow.util.CommonUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Named

/**
 * Each action method builds an anonymous NetworkBoundRepository and returns its asFlow():
 * fetchFromRemote performs the call, and saveRemoteData, where overridden, writes the response
 * into the fields below. The ones that return Flow<State> also map each emitted Resource through
 * State.fromResource.
 */
class DefaultConferenceRepository @Inject constructor(
    @param:Named("SELF_USER_INFO") private val selfUserInfo: UserInfo,
    private val userDataSource: UserDataSource,
    private val apiService: ConferenceApiService,
    private val rtc: Rtc
) : ConferenceRepository {
    /**
     * Replaced as a whole by start and join and by reset; updateTopic changes only its topic in
     * place. Every request that calls getConferenceId reads its id from here.
     */
    private var conferenceInfo: ConferenceInfo = ConferenceInfo()
    /**
     * Filled only by invitationInfo(); reset does not clear it.
     */
    private var conferenceInvitationInfo: ConferenceInvitationInfo? = null
    /**
     * Written by start/join, by the IM collector in init, by updateConferenceConfig and by reset.
     * Its conferenceId is filled in only when getConferenceConfig reads it.
     */
    private var conferenceConfig = ConferenceConfig()
    private var abilityConfig: AbilityConfig? = null
    /**
     * Set only by join when the response names a current screen sharer who is found in the user
     * list; reset does not clear it.
     */
    private var defaultCurrentScreenSharer: UserInfo? = null

    /**
     * The collector runs in GlobalScope, so it is not tied to any lifecycle and keeps going until
     * the flow ends. It reads the fields without locking while other calls may be writing them.
     */
    init {
        // Keep the local config in sync with config updates pushed for the current conference
        GlobalScope.launch {
            rtc.imUpdateConferenceConfigFlow.collect {
                // Updates for any other conference id are only logged and do not change the local
                // config.
                if (conferenceInfo.conferenceId == it.cid) {
                    // The toast fires only when allowUnmute goes from 0 to 1, for example from 0
                    // in the stored config to 1 in the message. It also needs the local user to be
                    // neither host nor co-host, so hosts and repeated updates with the same value
                    // show nothing.
                    if (conferenceConfig.allowUnmute == 0 &&
                        it.allowUnmute == 1 &&
                        !userDataSource.selfUserInfo.isHostOrCoHost()
                    ) {
                        ToastUtil.info("主持人已允许成员自我解除静音")
                    }
                    // A new ConferenceConfig is built from the message fields without a
                    // conferenceId; getConferenceConfig stamps the id on the next read.
                    conferenceConfig =
                        ConferenceConfig(
                            allowOpenCamera = it.allowOpenCamera,
                            allowUnmute = it.allowUnmute,
                            defaultCloseCamera = it.defaultCloseCamera,
                            defaultMute = it.defaultMute,
                            muteAll = it.muteAll,
                            shareScreenPermission = it.shareScreenPermission
                        )
                } else {
                    Log.e(
                        "meeting_error",
                        "UpdateConferenceConfig信令与当前会议不一致，${conferenceInfo.conferenceId}, ${it.cid} "
                    )
                }
            }
        }
    }

    /**
     * Leaves conferenceInvitationInfo and defaultCurrentScreenSharer as they are. Passes the RTC
     * layer the id of the fresh ConferenceInfo so that it no longer tracks the old conference.
     */
    override fun reset() {
        conferenceInfo = ConferenceInfo()
        conferenceConfig = ConferenceConfig()
        abilityConfig = null
        rtc.updateConferenceId(getConferenceId())
    }

    /**
     * Fills the self user's display name into the string resource R.string.whose_meeting.
     */
    override fun getDefaultTopic(): String {
        return CommonUtil.string(R.string.whose_meeting, selfUserInfo.displayName)
    }

    override fun getConferenceId(): String {
        return conferenceInfo.conferenceId
    }

    override fun getCreatorId(): String {
        return conferenceInfo.creator
    }

    override fun getConferenceInfo(): ConferenceInfo {
        return conferenceInfo
    }

    override fun getAbilityConfig(): AbilityConfig? {
        return abilityConfig
    }

    /**
     * Writes the current conference id into the stored config on every read. Configs from
     * start/join, from the IM collector or from updateConferenceConfig are therefore returned with
     * the current id even if they arrived without one.
     */
    override fun getConferenceConfig(): ConferenceConfig {
        conferenceConfig.conferenceId = conferenceInfo.conferenceId
        return conferenceConfig
    }

    /**
     * Keeps the caller's object itself, so later changes the caller makes to it show up here, and
     * getConferenceConfig will overwrite its conferenceId.
     */
    override fun updateConferenceConfig(config: ConferenceConfig) {
        conferenceConfig = config
    }

    override fun getDefaultCurrentScreenSharer(): UserInfo? {
        return defaultCurrentScreenSharer
    }

    override fun getInvitationInfo(): ConferenceInvitationInfo? {
        return conferenceInvitationInfo
    }

    /**
     * Fetches the invitation for the id stored at fetch time and caches the response for
     * getInvitationInfo; updateTopic collects this flow after its own request.
     */
    override fun invitationInfo() = object : NetworkBoundRepository<ConferenceInvitationInfo>() {
        override suspend fun fetchFromRemote(): ApiResponse<ConferenceInvitationInfo> {
            return apiService.invitationInfo(getConferenceId())
        }

        override suspend fun saveRemoteData(response: ConferenceInvitationInfo) {
            conferenceInvitationInfo = response
        }
    }.asFlow()

    override fun isHost(): Boolean {
        return userDataSource.selfUserInfo.isHost()
    }

    override fun isHostOrCoHost(): Boolean {
        return userDataSource.selfUserInfo.isHostOrCoHost()
    }

    /**
     * Creates a new conference with the given topic, sending the self user's current microphone
     * and camera states as 1/0.
     */
    override fun start(topic: String, force: Boolean) =
        object : NetworkBoundRepository<ConferenceStartResponse>() {
            override suspend fun fetchFromRemote(): ApiResponse<ConferenceStartResponse> {
                // force goes to the server twice: as the third 1/0 field of the join info and as
                // the mode below.
                val userJoinInfo =
                    UserJoinInfoRequest(
                        if (selfUserInfo.microphoneState) 1 else 0,
                        if (selfUserInfo.cameraState) 1 else 0,
                        if (force) 1 else 0
                    )
                // force = true gives mode 2, and false gives mode 0.
                val mode =
                    if (force) {
                        2
                    } else {
                        0
                    }
                val conferenceConfig = StartConferenceRequest(topic, userJoinInfo, mode)
                return apiService.startConference(conferenceConfig)
            }

            // conferenceInfo must be assigned before rtc.updateConferenceId, because
            // getConferenceId reads it; swapping the two lines would send the RTC layer the
            // previous id. A missing conferenceConfig in the response falls back to a default
            // ConferenceConfig.
            override suspend fun saveRemoteData(response: ConferenceStartResponse) {
                conferenceInfo = response.conferenceInfo
                conferenceConfig = response.conferenceConfig ?: ConferenceConfig()
                abilityConfig = response.abilityConfig
                rtc.updateConferenceId(getConferenceId())
                userDataSource.updateAllParticipants(response.users)
            }
        }.asFlow()

    /**
     * Joins an existing conference by the given id. The optional pwd goes into the join info; the
     * mic and camera states and force are encoded as 1/0 the same way start encodes them.
     */
    override fun join(
        conferenceId: String,
        force: Boolean,
        pwd: String?
    ) = object : NetworkBoundRepository<ConferenceStartResponse>() {
        override suspend fun fetchFromRemote(): ApiResponse<ConferenceStartResponse> {
            val userJoinInfo =
                UserJoinInfoRequest(
                    if (selfUserInfo.microphoneState) 1 else 0,
                    if (selfUserInfo.cameraState) 1 else 0,
                    if (force) 1 else 0,
                    pwd
                )
            return apiService.joinConference(conferenceId, userJoinInfo)
        }

        // The state is stored in the same order as in start, so the RTC layer gets the id of the
        // joined conference.
        override suspend fun saveRemoteData(response: ConferenceStartResponse) {
            conferenceInfo = response.conferenceInfo
            conferenceConfig = response.conferenceConfig ?: ConferenceConfig()
            abilityConfig = response.abilityConfig
            rtc.updateConferenceId(getConferenceId())

            // The sharer object in conferenceInfo is only used for its userId. The match is looked
            // up in response.users so that the flag lands on the same object that is then passed
            // to updateAllParticipants.
            if (conferenceInfo.currentScreenSharer != null) {
                val userInfo =
                    response.users.firstOrNull {
                        // TextUtils.equals treats two nulls as equal and a single null as unequal,
                        // so a null userId does not throw.
                        TextUtils.equals(it.userId, conferenceInfo.currentScreenSharer?.userId)
                    }
                // When no user matches, or no sharer is present, defaultCurrentScreenSharer keeps
                // whatever value it had before.
                if (userInfo != null) {
                    userInfo.isScreenShare = true
                    defaultCurrentScreenSharer = userInfo
                }
            }

            userDataSource.updateAllParticipants(response.users)
        }
    }.asFlow()

    /**
     * Leaves the conference whose id is stored when the fetch runs; the overload below uses the id
     * it is given.
     */
    override fun leave() = object : NetworkBoundRepository<Any>() {
        override suspend fun fetchFromRemote(): ApiResponse<Any> {
            return apiService.leaveConference(CloseConferenceRequest(getConferenceId()))
        }
    }.asFlow()

    override fun leave(conferenceId: String) = object : NetworkBoundRepository<Any>() {
        override suspend fun fetchFromRemote(): ApiResponse<Any> {
            return apiService.leaveConference(CloseConferenceRequest(conferenceId))
        }
    }.asFlow()

    /**
     * Sends a close request for the stored conference; no local state is changed here, so reset is
     * a separate step.
     */
    override fun close() = object : NetworkBoundRepository<Any>() {
        override suspend fun fetchFromRemote(): ApiResponse<Any> {
            return apiService.closeConference(CloseConferenceRequest(getConferenceId()))
        }
    }.asFlow()

    override fun getCurrentChannelState(): Rtc.ChannelState {
        return rtc.getCurrentChannelState()
    }

    override fun getRtcConnectionStateChangedFlow(): Flow<RtcConnectionStateMessage> {
        return rtc.rtcConnectionStateChangedFlow
    }

    /**
     * This target-participant pattern repeats in the methods below. The stored conference id is
     * paired with the user's companyId, userId and device id, and a null companyId is sent as
     * "KWAI_MEETING".
     */
    override fun muteAudio(userInfo: UserInfo) =
        object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote(): ApiResponse<Any> {
                return apiService.muteAudio(
                    TargetParticipantRequest(
                        getConferenceId(),
                        TargetParticipant(
                            userInfo.companyId ?: "KWAI_MEETING", userInfo.userId, userInfo.getDeviceId()
                        )
                    )
                )
            }
        }.asFlow()

    override fun unMuteAudio(userInfo: UserInfo) =
        object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote(): ApiResponse<Any> {
                return apiService.unMuteAudio(
                    TargetParticipantRequest(
                        getConferenceId(),
                        TargetParticipant(
                            userInfo.companyId ?: "KWAI_MEETING", userInfo.userId, userInfo.getDeviceId()
                        )
                    )
                )
            }
        }.asFlow()

    override fun rejectUnMuteAudio(userInfo: UserInfo) =
        object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote(): ApiResponse<Any> {
                return apiService.rejectUnMuteAudio(
                    TargetParticipantRequest(
                        getConferenceId(),
                        TargetParticipant(
                            userInfo.companyId ?: "KWAI_MEETING", userInfo.userId, userInfo.getDeviceId()
                        )
                    )
                )
            }
        }.asFlow()

    /**
     * allowUnmute is sent as 1 or 0; for example, muteAllAudio(true) sends allowUnmute = 1
     * together with the stored conference id.
     */
    override fun muteAllAudio(allowUnmute: Boolean): Flow<Resource<Any>> {
        return object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote(): ApiResponse<Any> {
                return apiService.muteAllAudio(
                    MuteAllAudioRequest(getConferenceId(), allowUnmute = if (allowUnmute) 1 else 0)
                )
            }
        }.asFlow()
    }

    override fun openCamera(userInfo: UserInfo) =
        object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote(): ApiResponse<Any> {
                return apiService.openCamera(
                    TargetParticipantRequest(
                        getConferenceId(),
                        TargetParticipant(
                            userInfo.companyId ?: "KWAI_MEETING", userInfo.userId, userInfo.getDeviceId()
                        )
                    )
                )
            }
        }.asFlow()

    override fun closeCamera(userInfo: UserInfo) =
        object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote(): ApiResponse<Any> {
                return apiService.closeCamera(
                    TargetParticipantRequest(
                        getConferenceId(),
                        TargetParticipant(
                            userInfo.companyId ?: "KWAI_MEETING", userInfo.userId, userInfo.getDeviceId()
                        )
                    )
                )
            }
        }.asFlow()

    override fun rejectOpenCamera(userInfo: UserInfo) =
        object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote(): ApiResponse<Any> {
                return apiService.rejectOpenCamera(
                    TargetParticipantRequest(
                        getConferenceId(),
                        TargetParticipant(
                            userInfo.companyId ?: "KWAI_MEETING", userInfo.userId, userInfo.getDeviceId()
                        )
                    )
                )
            }
        }.asFlow()

    override fun kickOut(userInfo: UserInfo) =
        object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote(): ApiResponse<Any> {
                return apiService.kickOut(
                    TargetParticipantRequest(
                        getConferenceId(),
                        TargetParticipant(
                            userInfo.companyId ?: "KWAI_MEETING", userInfo.userId, userInfo.getDeviceId()
                        )
                    )
                )
            }
        }.asFlow()

    override fun getJoinChannelResultFlow(): Flow<Int> {
        return rtc.rtcJoinChannelResultFlow
    }

    /**
     * action is passed through unchanged, and the target's companyId uses the same "KWAI_MEETING"
     * fallback.
     */
    override fun controlCoHostRole(action: Int, userInfo: UserInfo) =
        object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote(): ApiResponse<Any> {
                return apiService.controlCoHost(
                    ControlCoHostRequest(
                        getConferenceId(),
                        action,
                        TargetParticipant(
                            userInfo.companyId ?: "KWAI_MEETING", userInfo.userId, userInfo.getDeviceId()
                        )
                    )
                )
            }
        }.asFlow()

    /**
     * Reports a heartbeat for the conference id held at fetch time; after reset that is the id of
     * the fresh ConferenceInfo.
     */
    override fun heartBeatReport() = object : NetworkBoundRepository<Any>() {
        override suspend fun fetchFromRemote(): ApiResponse<Any> {
            return apiService.heartBeatReport(HeartBeatReportConferenceRequest(getConferenceId()))
        }
    }.asFlow()

    /**
     * Sends only the stored conference id; ringOff below builds the same request for a different
     * endpoint.
     */
    override fun ringUp() = object : NetworkBoundRepository<Any>() {
        override suspend fun fetchFromRemote(): ApiResponse<Any> {
            val request = ConferenceIdCommonRequest(getConferenceId())
            return apiService.ringUp(request)
        }
    }.asFlow()

    override fun ringOff() = object : NetworkBoundRepository<Any>() {
        override suspend fun fetchFromRemote(): ApiResponse<Any> {
            val request = ConferenceIdCommonRequest(getConferenceId())
            return apiService.ringOff(request)
        }
    }.asFlow()

    override fun getImPhoneCallStateFlow(): Flow<ImParticipantPhoneCallMessage> {
        return rtc.imPhoneCallStateFlow
    }

    /**
     * The topic is sent with the stored conference id.
     */
    override fun updateTopic(topic: String) =
        object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote(): ApiResponse<Any> {
                val request = TopicRequest(topic, getConferenceId())
                return apiService.updateTopic(request)
            }

            // Changes the cached invitation title, if an invitation is cached, and the topic on
            // the existing conferenceInfo object in place, so callers holding that object see the
            // new topic.
            override suspend fun saveRemoteData(response: Any) {
                conferenceInvitationInfo?.title = topic
                conferenceInfo.topic = topic
            }
        }
            .asFlow()
            // Refresh the invitation info once the topic request has finished
            .onCompletion {
                // onCompletion runs when the topic flow finishes normally, fails or is cancelled,
                // so the invitation is fetched again in every case. Collecting it also replaces
                // conferenceInvitationInfo with the server's copy.
                invitationInfo().collect { }
            }

    override fun getLiveStateUpdateFlow(): Flow<ImLivestreamStateUpdateMessage> {
        return rtc.imLiveStateUpdateFlow
    }

    /**
     * Only the stored conference id is sent; controlHandLower below does the same with a different
     * endpoint.
     */
    override fun controlHandRaise(): Flow<State<Any>> {
        return object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote(): ApiResponse<Any> {
                val request = ConferenceIdCommonRequest(getConferenceId())
                return apiService.controlHandRaise(request)
            }
        }
            .asFlow()
            .map { State.fromResource(it) }
    }

    override fun controlHandLower(): Flow<State<Any>> {
        return object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote(): ApiResponse<Any> {
                val request = ConferenceIdCommonRequest(getConferenceId())
                return apiService.controlHandLower(request)
            }
        }
            .asFlow()
            .map { State.fromResource(it) }
    }

    /**
     * A null userInfo means the action is meant for everyone: userIds stays empty and the third
     * field is 1. With a user, the list holds that one target and the field is 0.
     */
    override fun controlHandPost(
        action: Int,
        userInfo: UserInfo?
    ): Flow<State<Any>> {
        return object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote(): ApiResponse<Any> {

                val userIds = ArrayList<TargetParticipant>()
                userInfo?.let {
                    // Unlike the target builders above, companyId is passed as is here, without
                    // the "KWAI_MEETING" fallback.
                    userIds.add(
                        TargetParticipant(
                            it.companyId, it.userId, it.getDeviceId()
                        )
                    )
                }
                val request =
                    ConferenceControlHandRequest(
                        getConferenceId(),
                        action,
                        if (userInfo == null) 1 else 0,
                        userIds
                    )
                return apiService.controlHandPost(request)
            }
        }
            .asFlow()
            .map { State.fromResource(it) }
    }

    /**
     * companyId is also passed without a fallback here.
     */
    override fun controlHostHandover(userInfo: UserInfo): Flow<State<Any>> {
        return object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote(): ApiResponse<Any> {
                val request =
                    TargetParticipantRequest(
                        getConferenceId(),
                        TargetParticipant(userInfo.companyId, userInfo.userId, userInfo.getDeviceId())
                    )
                return apiService.controlHostHandover(request)
            }
        }
            .asFlow()
            .map { State.fromResource(it) }
    }

    override fun controlHostWithdrawal(): Flow<State<Any>> {
        return object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote(): ApiResponse<Any> {
                return apiService.controlHostWithdrawal(ConferenceIdCommonRequest(getConferenceId()))
            }
        }
            .asFlow()
            .map { State.fromResource(it) }
    }

    /**
     * Sends the given config as is and does not touch the local conferenceConfig. Within this
     * class, that field changes only through start/join, the IM collector, updateConferenceConfig
     * and reset.
     */
    override fun controlConferenceConfig(config: ConferenceConfig): Flow<State<Any>> {
        return object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote(): ApiResponse<Any> {
                return apiService.controlConferenceConfig(config)
            }
        }
            .asFlow()
            .map { State.fromResource(it) }
    }

    /**
     * Both ids come from the caller rather than from the stored conference, so this works without
     * an active conference.
     */
    override fun getAppInfo(
        scheduledId: String,
        conferenceId: String
    ): Flow<State<List<ConferenceAppInfoConfig>>> {
        return object : NetworkBoundRepository<List<ConferenceAppInfoConfig>>() {
            override suspend fun fetchFromRemote(): ApiResponse<List<ConferenceAppInfoConfig>> {
                return apiService.getAppInfo(scheduledId, conferenceId)
            }
        }
            .asFlow()
            .map { State.fromResource(it) }
    }

    /**
     * Looks up a conference info config by the given code; no local state is stored from the
     * response.
     */
    override fun getConferenceInfoConfig(code: String): Flow<State<ConferenceInfoConfig>> {
        return object : NetworkBoundRepository<ConferenceInfoConfig>() {
            override suspend fun fetchFromRemote(): ApiResponse<ConferenceInfoConfig> {
                return apiService.getConferenceInfoConfig(code)
            }
        }
            .asFlow()
            .map { State.fromResource(it) }
    }
}
