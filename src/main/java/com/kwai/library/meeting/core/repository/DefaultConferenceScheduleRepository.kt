/*
 * Keeps an in-memory cache of scheduled conferences grouped by start day and pushes each regrouped
 * snapshot to subscribers of getDataRefreshFlow. Query, create, update and cancel each return a
 * NetworkBoundRepository flow whose saveRemoteData writes the server result into
 * originScheduleData. That list is then filtered, split into a day-keyed sorted map, stored in
 * scheduleMap and emitted on dataRefreshFlow. A full query must be saved first: until scheduleMap
 * is set, single-item updates, removals and IM state messages are dropped. Invitation info,
 * invited members and IM update messages pass straight through from the API service and Rtc
 * without touching the cache.
 */
package com.kwai.library.meeting.core.repository

import com.kwai.library.meeting.core.data.im.ImConferenceScheduleMessage
import com.kwai.library.meeting.core.data.im.ImUpdateScheduledConferenceMessage
import com.kwai.library.meeting.core.data.remote.ConferenceScheduleApiService
import com.kwai.library.meeting.core.entity.conference.ConferenceInvitationInfo
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleInfo
import com.kwai.library.meeting.core.entity.conference.ConferenceScheduleState
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.ApiResponse
import com.kwai.library.meeting.core.network.ConferenceScheduleCancelRequest
import com.kwai.library.meeting.core.network.ConferenceScheduleCreateRequest
import com.kwai.library.meeting.core.network.ConferenceScheduleUpdateRequest
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.rtc.Rtc

import java.util.SortedMap

import javax.inject.Inject

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class DefaultConferenceScheduleRepository @Inject constructor(
    private val apiService: ConferenceScheduleApiService,
    private val rtc: Rtc
) : ConferenceScheduleRepository {

    /**
     * Null until the first full query is saved. Single-item changes are ignored while this is null.
     */
    private var scheduleMap: SortedMap<Long, ArrayList<ConferenceScheduleInfo>>? = null
    /**
     * Flat list of cached schedules that split regroups; it is mutated in place by every local
     * write rather than replaced.
     */
    private var originScheduleData = arrayListOf<ConferenceScheduleInfo>()

    /**
     * No replay, one extra buffer slot, DROP_OLDEST: a subscriber that starts collecting later
     * gets no earlier snapshot, and tryEmit always succeeds, keeping only the newest pending map
     * when a collector lags.
     */
    private val dataRefreshFlow =
        MutableSharedFlow<SortedMap<Long, ArrayList<ConferenceScheduleInfo>>>(
            0, 1, BufferOverflow.DROP_OLDEST
        )

    override suspend fun queryFlow(): Flow<Resource<ArrayList<ConferenceScheduleInfo>>> {
        return object : NetworkBoundRepository<ArrayList<ConferenceScheduleInfo>>() {
            override suspend fun fetchFromRemote() = apiService.queryConferenceSchedule()
            /**
             * Replaces the whole cache, which is what first makes scheduleMap non-null so later
             * single-item changes take effect.
             */
            override suspend fun saveRemoteData(response: ArrayList<ConferenceScheduleInfo>) =
                updateLocal(response)
        }.asFlow()
    }

    override suspend fun addFlow(
        scheduleInfo: ConferenceScheduleInfo, invitees: List<String>?,
        hosts: List<String>?, defaultMute: Int, defaultCloseCamera: Int
    ): Flow<Resource<ConferenceScheduleInfo>> {
        return object : NetworkBoundRepository<ConferenceScheduleInfo>() {

            override suspend fun fetchFromRemote(): ApiResponse<ConferenceScheduleInfo> {
                // Built from scheduleInfo plus the separately passed invitees, hosts and mute and
                // camera defaults; no scheduleId is sent on create.
                val scheduleCreateRequest = ConferenceScheduleCreateRequest(
                    scheduleInfo.topic,
                    scheduleInfo.startTime,
                    scheduleInfo.endTime,
                    invitees,
                    hosts,
                    defaultMute,
                    defaultCloseCamera,
                    scheduleInfo.onlyInvitees,
                    scheduleInfo.onlyEmployees,
                    scheduleInfo.hasPwd,
                    scheduleInfo.pwd
                )
                return apiService.createConferenceSchedule(scheduleCreateRequest)
            }

            /**
             * Caches the server-returned schedule, not the argument; it is dropped if no full
             * query has been saved yet.
             */
            override suspend fun saveRemoteData(response: ConferenceScheduleInfo) {
                return updateLocal(response)
            }
        }.asFlow()
    }

    override suspend fun removeFlow(scheduleInfo: ConferenceScheduleInfo): Flow<Resource<Any>> {
        return object : NetworkBoundRepository<Any>() {
            override suspend fun fetchFromRemote(): ApiResponse<Any> {
                val scheduleCancelRequest = ConferenceScheduleCancelRequest(
                    scheduleId = scheduleInfo.scheduleId,
                )
                return apiService.cancelConferenceSchedule(scheduleCancelRequest)
            }

            /**
             * The response body is ignored; the scheduleInfo passed to removeFlow is what gets
             * removed from the cache.
             */
            override suspend fun saveRemoteData(response: Any) {
                removeLocal(scheduleInfo)
            }
        }.asFlow()
    }

    override suspend fun updateFlow(
        scheduleInfo: ConferenceScheduleInfo, invitees: List<String>?,
        hosts: List<String>?, defaultMute: Int, defaultCloseCamera: Int
    ): Flow<Resource<ConferenceScheduleInfo>> {
        return object : NetworkBoundRepository<ConferenceScheduleInfo>() {
            override suspend fun fetchFromRemote(): ApiResponse<ConferenceScheduleInfo> {
                // Same fields as the create request plus the scheduleId that selects which
                // schedule to change.
                val scheduleUpdateRequest = ConferenceScheduleUpdateRequest(
                    scheduleId = scheduleInfo.scheduleId,
                    topic = scheduleInfo.topic,
                    startTime = scheduleInfo.startTime,
                    endTime = scheduleInfo.endTime,
                    invitees = invitees,
                    hosts = hosts,
                    defaultMute = defaultMute,
                    defaultCloseCamera = defaultCloseCamera,
                    onlyInvitees = scheduleInfo.onlyInvitees,
                    onlyEmployees = scheduleInfo.onlyEmployees,
                    hasPwd = scheduleInfo.hasPwd,
                    pwd = scheduleInfo.pwd
                )
                return apiService.updateConferenceSchedule(scheduleUpdateRequest)
            }

            override suspend fun saveRemoteData(response: ConferenceScheduleInfo) {
                updateLocal(response)
            }
        }.asFlow()
    }

    /**
     * Full replace: clear then addAll, so nothing from the previous query survives.
     */
    private fun updateLocal(data: ArrayList<ConferenceScheduleInfo>) {
        originScheduleData.clear()
        originScheduleData.addAll(data)
        refreshData()
    }

    /**
     * Upsert by scheduleId: any cached entry with the same id is removed and the new one appended,
     * e.g. updating a in [a, b] gives [b, a'] before regrouping; split's startTime sort restores
     * order within each day.
     */
    private fun updateLocal(scheduleInfo: ConferenceScheduleInfo) {
        if (scheduleMap != null) {
            originScheduleData.removeIf { it.scheduleId == scheduleInfo.scheduleId }
            originScheduleData.add(scheduleInfo)
            refreshData()
        }
    }

    private fun refreshData() {
        // Ended and cancelled schedules are removed from the flat list itself, so an upsert or IM
        // message that sets either state deletes that schedule from the cache.
        originScheduleData.removeIf {
            it.conferenceScheduleState == ConferenceScheduleState.END
                    || it.conferenceScheduleState == ConferenceScheduleState.CANCELLED
        }
        scheduleMap = split(originScheduleData)
        scheduleMap?.let { dataRefreshFlow.tryEmit(it) }
    }

    /**
     * Unlike updateLocal this edits the existing map in place instead of re-splitting, and removal
     * relies on equals, so the argument must equal the cached entry; a day whose list becomes
     * empty keeps its key.
     */
    private fun removeLocal(scheduleInfo: ConferenceScheduleInfo) {
        if (originScheduleData.isNotEmpty() && scheduleMap != null) {
            originScheduleData.remove(scheduleInfo)
            val startDayTimestamp = scheduleInfo.getStartDayTimestamp()
            if (scheduleMap!!.containsKey(startDayTimestamp)) {
                scheduleMap!![startDayTimestamp]?.remove(scheduleInfo)
            }
            scheduleMap?.let { dataRefreshFlow.tryEmit(it) }
        }
    }

    override fun getDataRefreshFlow(): Flow<SortedMap<Long, ArrayList<ConferenceScheduleInfo>>> = dataRefreshFlow

    /**
     * Applies an IM state change by mutating the cached entry with the matching scheduleId and
     * re-running the upsert; messages for schedules not in the cache are ignored.
     */
    override fun update(message: ImConferenceScheduleMessage) {
        if (originScheduleData.isNotEmpty() && scheduleMap != null) {
            originScheduleData.firstOrNull { it.scheduleId == message.scheduleId }?.let {
                it.state = message.state
                updateLocal(it)
            }
        }
    }

    /**
     * Buckets schedules by getStartDayTimestamp; the map iterates days in ascending key order and
     * each day's list is sorted by startTime, e.g. 10:00 and 09:00 on the same day become [09:00,
     * 10:00].
     */
    private fun split(data: List<ConferenceScheduleInfo>): SortedMap<Long, ArrayList<ConferenceScheduleInfo>> {
        val newMap = sortedMapOf<Long, ArrayList<ConferenceScheduleInfo>>()
        for (d in data) {
            val startDayTimestamp = d.getStartDayTimestamp()
            if (newMap.containsKey(startDayTimestamp)) newMap[startDayTimestamp]!!.add(d)
            else newMap[startDayTimestamp] = arrayListOf(d)
        }
        for (value in newMap.values) {
            value.sortBy { it.startTime }
        }
        return newMap
    }

    /**
     * No saveRemoteData override, so the result is only passed to the caller and never cached.
     */
    override fun invitationInfoFlow(scheduleId: String): Flow<Resource<ConferenceInvitationInfo>> {
        return object : NetworkBoundRepository<ConferenceInvitationInfo>() {
            override suspend fun fetchFromRemote(): ApiResponse<ConferenceInvitationInfo> =
                apiService.invitationInfo(scheduleId)
        }.asFlow()
    }

    override fun queryInvitedMemberList(scheduleId: String): Flow<Resource<List<UserInfo>>> {
        return object : NetworkBoundRepository<List<UserInfo>>() {
            override suspend fun fetchFromRemote(): ApiResponse<List<UserInfo>> =
                apiService.queryConferenceScheduleInvitedMemberList(scheduleId)
        }.asFlow()
    }

    /**
     * Passed through from Rtc; these messages are not applied to the cache here.
     */
    override fun getScheduleUpdateMessageFlow(): Flow<ImUpdateScheduledConferenceMessage> {
        return rtc.imScheduledConferenceInvitedFlow
    }
}
