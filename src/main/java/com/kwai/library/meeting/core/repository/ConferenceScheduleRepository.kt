/*
 * Declares management of scheduled conferences. The suspend query, add, update and remove calls
 * return a Flow of Resource. update(message) takes an IM schedule message, and getDataRefreshFlow
 * emits schedules grouped in a SortedMap keyed by Long. Invitation details and the invited-member
 * list are fetched per scheduleId.
 */
package com.kwai.library.meeting.core.repository

import com.kwai.library.meeting.core.data.im.ImConferenceScheduleMessage
import com.kwai.library.meeting.core.data.im.ImUpdateScheduledConferenceMessage
import com.kwai.library.meeting.core.entity.conference.ConferenceInvitationInfo
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleInfo
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.Resource
import kotlinx.coroutines.flow.Flow
import java.util.ArrayList
import java.util.SortedMap

/**
 * addFlow and updateFlow share one parameter list. invitees and hosts default to null, but
 * defaultMute and defaultCloseCamera are Ints with no default. A caller that skips the list
 * arguments must therefore pass those two by name, for example addFlow(info, defaultMute = 1,
 * defaultCloseCamera = 0).
 */
interface ConferenceScheduleRepository {

    /**
     * 查询接口
     */
    suspend fun queryFlow(): Flow<Resource<ArrayList<ConferenceScheduleInfo>>>

    /**
     * 新增接口
     */
    suspend fun addFlow(
        scheduleInfo: ConferenceScheduleInfo,
        invitees: List<String>? = null,
        hosts: List<String>? = null,
        defaultMute: Int,
        defaultCloseCamera: Int
    ): Flow<Resource<ConferenceScheduleInfo>>

    /**
     * 更新会议接口
     */
    suspend fun updateFlow(
        scheduleInfo: ConferenceScheduleInfo,
        invitees: List<String>? = null,
        hosts: List<String>? = null,
        defaultMute: Int,
        defaultCloseCamera: Int
    ): Flow<Resource<ConferenceScheduleInfo>>

    /**
     * 删除会议接口
     */
    suspend fun removeFlow(scheduleInfo: ConferenceScheduleInfo): Flow<Resource<Any>>

    /**
     * 更新会议
     */
    fun update(message: ImConferenceScheduleMessage)

    /**
     * 获取更新后的数据
     */
    fun getDataRefreshFlow() : Flow<SortedMap<Long, ArrayList<ConferenceScheduleInfo>>>

    /**
     * Emits ImUpdateScheduledConferenceMessage objects directly, apart from the grouped map that
     * getDataRefreshFlow produces.
     */
    fun getScheduleUpdateMessageFlow() : Flow<ImUpdateScheduledConferenceMessage>

    /** 获取会议邀请信息 */
    fun invitationInfoFlow(scheduleId: String): Flow<Resource<ConferenceInvitationInfo>>

    /**
     * 获取邀请成员列表
     */
    fun queryInvitedMemberList(scheduleId: String): Flow<Resource<List<UserInfo>>>
}
