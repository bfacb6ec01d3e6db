/*
 * Declares the conference-session contract: starting or joining a meeting, control of members'
 * media and participants, host and co-host changes, hand raising and heartbeat reporting, each
 * returned as a Flow. Plain getters expose the session's id, info, configs, role checks and RTC
 * channel state without suspending. Further flows relay IM and RTC events, such as phone calls,
 * join results, connection changes and livestream updates.
 */
package com.kwai.library.meeting.core.repository

import com.kwai.library.meeting.core.data.im.ImLivestreamStateUpdateMessage
import com.kwai.library.meeting.core.data.im.ImParticipantPhoneCallMessage
import com.kwai.library.meeting.core.data.rtc.RtcConnectionStateMessage
import com.kwai.library.meeting.core.entity.conference.AbilityConfig
import com.kwai.library.meeting.core.entity.conference.ConferenceAppInfoConfig
import com.kwai.library.meeting.core.entity.conference.ConferenceConfig
import com.kwai.library.meeting.core.entity.conference.ConferenceInfo
import com.kwai.library.meeting.core.entity.conference.ConferenceInfoConfig
import com.kwai.library.meeting.core.entity.conference.ConferenceInvitationInfo
import com.kwai.library.meeting.core.entity.conference.ConferenceStartResponse
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.rtc.Rtc
import kotlinx.coroutines.flow.Flow

/**
 * Uses two result wrappers. Most calls emit Resource, but host handover and withdrawal, config
 * distribution, the three hand-raise calls, getConferenceInfoConfig and getAppInfo emit State, so
 * callers must match the wrapper each method declares. start and join default force to false, and
 * join defaults pwd to null. leave has a no-argument form and a form that takes an explicit
 * conferenceId.
 */
interface ConferenceRepository {

    /**
     * 获取会议详情
     */
    fun invitationInfo(): Flow<Resource<ConferenceInvitationInfo>>

    /**
     * 开启会议
     */
    fun start(topic: String, force: Boolean = false ): Flow<Resource<ConferenceStartResponse>>

    /**
     * 加入会议
     */
    fun join(conferenceId: String, force: Boolean = false, pwd: String? = null): Flow<Resource<ConferenceStartResponse>>

    /**
     * 开启一键呼叫
     */
    fun ringUp() : Flow<Resource<Any>>

    /**
     * 关闭一键呼叫
     */
    fun ringOff(): Flow<Resource<Any>>

    /**
     * 更新会议主题
     */
    fun updateTopic(topic: String): Flow<Resource<Any>>

    /**
     * 获取默认会议主题
     */
    fun getDefaultTopic(): String


    /**
     * 结束会议
     */
    fun close(): Flow<Resource<Any>>

    /**
     * 离开会议
     */
    fun leave(): Flow<Resource<Any>>

    /**
     * 离开会议
     */
    fun leave(conferenceId: String): Flow<Resource<Any>>

    /**
     * 开麦
     */
    fun unMuteAudio(userInfo: UserInfo): Flow<Resource<Any>>

    /**
     * 关麦
     */
    fun muteAudio(userInfo: UserInfo): Flow<Resource<Any>>

    /**
     * 拒绝开麦
     */
    fun rejectUnMuteAudio(userInfo: UserInfo): Flow<Resource<Any>>

    /**
     * 开摄像头
     */
    fun openCamera(userInfo: UserInfo): Flow<Resource<Any>>

    /**
     * 关摄像头
     */
    fun closeCamera(userInfo: UserInfo): Flow<Resource<Any>>

    /**
     * 拒绝开摄像头
     */
    fun rejectOpenCamera(userInfo: UserInfo): Flow<Resource<Any>>


    /**
     * 全体静音
     */
    fun muteAllAudio(allowUnmute: Boolean): Flow<Resource<Any>>

    /**
     * 踢出会议
     */
    fun kickOut(userInfo: UserInfo): Flow<Resource<Any>>

    /**
     * 会控控制协办角色
     */
    fun controlCoHostRole(action: Int, userInfo: UserInfo):  Flow<Resource<Any>>

    /**
     * 会控控制主持人转移
     */
    fun controlHostHandover(userInfo: UserInfo):  Flow<State<Any>>

    /**
     * 会控控制主持人撤回转移
     */
    fun controlHostWithdrawal():  Flow<State<Any>>

    /**
     * 会控分发配置
     */
    fun controlConferenceConfig(config: ConferenceConfig):  Flow<State<Any>>

    /**
     * 会控控制举手
     */
    fun controlHandRaise():  Flow<State<Any>>

    /**
     * 会控控制取消举手
     */
    fun controlHandLower():  Flow<State<Any>>

    /**
     * 会控控制举手 发言 操作
     */
    @JvmSuppressWildcards
    fun controlHandPost(action: Int, userInfo: UserInfo?): Flow<State<Any>>

    /**
     * 获取会议信息配置
     */
    fun getConferenceInfoConfig(code: String): Flow<State<ConferenceInfoConfig>>

    /**
     * 观察IM电话事件
     */
    fun getImPhoneCallStateFlow() : Flow<ImParticipantPhoneCallMessage>

    /**
     * 更新会议服务端配置
     */
    fun updateConferenceConfig(config: ConferenceConfig)

    /**
     * 获取会议服务端配置
     */
    @JvmSuppressWildcards
    fun getConferenceConfig() : ConferenceConfig

    @JvmSuppressWildcards
    fun getAbilityConfig() : AbilityConfig?

    fun getConferenceInfo(): ConferenceInfo

    /** 获取是否是主持人/联席主持人 */
    fun isHostOrCoHost(): Boolean

    /** 获取是否是主持人 */
    fun isHost(): Boolean

    /**
     * The return type is non-null, so an implementation must always supply a String.
     */
    fun getConferenceId(): String

    /**
     * A synchronous, nullable counterpart to the invitationInfo() Flow; callers must handle null.
     */
    fun getInvitationInfo(): ConferenceInvitationInfo?

    fun getCreatorId(): String

    /**
     * 获取默认共享屏幕人
     */
    fun getDefaultCurrentScreenSharer(): UserInfo?

    /**
     * 心跳上报
     */
    fun heartBeatReport(): Flow<Resource<Any>>

    /**
     * 获取RTC频道连接状态
     */
    fun getCurrentChannelState() : Rtc.ChannelState

    /**
     * 获取App信息
     */
    fun getAppInfo(scheduledId: String, conferenceId: String): Flow<State<List<ConferenceAppInfoConfig>>>

    fun reset()

    /**
     * Emits join results as plain Int values rather than a typed result, so callers compare codes
     * directly.
     */
    fun getJoinChannelResultFlow(): Flow<Int>

    /**
     * These event flows, like getImPhoneCallStateFlow, emit raw message objects with no Resource
     * or State wrapper, unlike the request-style calls above.
     */
    fun getRtcConnectionStateChangedFlow(): Flow<RtcConnectionStateMessage>

    fun getLiveStateUpdateFlow(): Flow<ImLivestreamStateUpdateMessage>
}
