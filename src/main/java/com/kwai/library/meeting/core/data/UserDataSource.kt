/*
 * Holds the signed-in user's profile and a cache of every conference participant, and republishes
 * each change as a flow event. Network fetches run through NetworkBoundRepository objects whose
 * saveRemoteData writes into selfUserInfo or participantsFromRemote. RTC callbacks record per-user
 * audio, video and phone-call state in maps keyed by the userIdL string, so syncRtcState can
 * reapply that state whenever the participant set is replaced or extended. Every notification goes
 * through postUserEvent, which emits on the main dispatcher into shared flows with no replay. A
 * main-thread job, started by the first speaker report and cancelled by clear(), picks the
 * dominant speaker every two seconds.
 */
package com.kwai.library.meeting.core.data

import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.kwai.library.meeting.basic.getTAG
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.data.remote.UserApiService
import com.kwai.library.meeting.core.entity.conference.UserConferenceStateInfo
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.kanas.AzerothInitCommonParams
import com.kwai.library.meeting.core.network.ApiResponse
import com.kwai.library.meeting.core.network.ParticipantRequest
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.repository.NetworkBoundRepository
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.performance.monitor.base.MonitorManager
import com.velbeno.gifshow.util.CommonUtil
import java.util.ArrayDeque
import java.util.SortedSet
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import net.nashlegend.anypref.AnyPref

/**
 * Length of the sliding window, 3000 ms, in which speaker reports count toward picking the current
 * speaker; reports that ended longer ago are pruned or skipped.
 */
const val ACTIVATED_USER_DETECT_DURATION = 3 * 1000L

/**
 * Period, 2000 ms, at which the speaker-picking job re-scores the window, so the chosen speaker
 * can lag a change by up to this long.
 */
const val ACTIVATED_USER_DETECT_INTERVAL = 2 * 1000L

/**
 * 用户的数据池, update方法更新缓存数据，获取用户信息都从他这里拿，通过service获取数据这里存一份
 */
@Singleton
class UserDataSource @Inject constructor(
    private val userApiService: UserApiService,
    @Named("SELF_USER_INFO") internal val selfUserInfo: UserInfo,
) {
    /**
     * Runs before the properties declared below are initialized, so it can rely only on the
     * constructor parameters.
     */
    init {
        // USER_ID gets an empty string when selfUserInfo has no userId.
        AzerothInitCommonParams.USER_ID = selfUserInfo.userId ?: ""
        //初始关闭本地摄像头和麦克风
        selfUserInfo.setEnableCameraState(false)
        selfUserInfo.setEnableMicrophoneState(false)
        // The device id comes from the RTC layer rather than the stored profile, and
        // saveUserInfoResponse sets it the same way after every refresh.
        selfUserInfo.deviceId = Rtc.getDeviceId(MonitorManager.getApplication())
    }

    /**
     * 正在屏幕共享的用户列表
     */
    private val screenShareUserList = ArrayList<String>()

    /**
     * 远端所有获取用户信息
     */
    internal var participantsFromRemote: SortedSet<UserInfo> = sortedSetOf()

    /**
     * Latest RTC-reported camera, microphone and phone-call state per user, keyed by the userIdL
     * string; kept apart from the participant objects so a report that arrives before the user is
     * cached is not lost and syncRtcState can apply it later.
     */
    private var participantsVideoStateFromRtc = HashMap<String, Boolean>()
    private var participantsAudioStateFromRtc = HashMap<String, Boolean>()
    private var participantsPhoneCallStateFromRtc = HashMap<String, Int>()


    /// 数据变化后提供的输出
    val currentActivatedSpeakersFlow = MutableStateFlow<UserInfo?>(null)
    /**
     * All event flows below use the same settings: no replay, so an emission with no active
     * collector is dropped, and a one-slot buffer with DROP_OLDEST, so emit never suspends and a
     * slow collector loses older values instead of holding up the main dispatcher.
     */
    val screenShareStartFlow = MutableSharedFlow<UserInfo>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val screenShareStopFlow = MutableSharedFlow<UserInfo>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val screenShareChangeFlow = MutableSharedFlow<UserInfo>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val userJoinFlow = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val userOfflineFlow = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Receives the live participant set itself rather than a copy, so collectors also see later
     * changes to it.
     */
    val userCountChangedFlow = MutableSharedFlow<SortedSet<UserInfo>>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val activeSpeakersFlow = MutableSharedFlow<List<UserInfo>>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val remoteVideoMuteChangedFlow = MutableSharedFlow<UserInfo>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val remoteAudioMuteChangedFlow = MutableSharedFlow<UserInfo>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val speakerStateChangedFlow = MutableSharedFlow<UserInfo>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val selfCameraEnableChangedFlow = MutableSharedFlow<UserInfo>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val selfMicrophoneEnableChangedFlow = MutableSharedFlow<UserInfo>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val selfStateChangedFlow = MutableSharedFlow<UserInfo>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val raiseHandCountChangedFlow = MutableSharedFlow<Int>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Set with postValue after a profile fetch, so observers get selfUserInfo on the main thread,
     * and posts made in quick succession may collapse into the last one.
     */
    val updateSelfProfileLiveData = MutableLiveData<UserInfo>()


    /**
     * 刷新我自己的用户信息
     */
    fun refreshSelfUserInfo() = object : NetworkBoundRepository<UserInfo>() {
        override suspend fun fetchFromRemote() = userApiService.getUserInfo()

        // Writes the response into selfUserInfo and the matching participant entry, then posts the
        // shared selfUserInfo object rather than the response.
        override suspend fun saveRemoteData(response: UserInfo) {
            saveUserInfoResponse(response)
            updateSelfProfileLiveData.postValue(selfUserInfo)
        }
    }.asFlow()

    /**
     * 通过token获取用户信息
     */
    fun getUserInfoByToken(
        cid: String,
        tk: String,
        ts: String,
        did: String
    ): Flow<State<UserInfo>> = object : NetworkBoundRepository<UserInfo>() {
        // Uses the same save path as refreshSelfUserInfo, but looks the profile up from the four
        // token parameters, and maps the result flow to State.
        override suspend fun fetchFromRemote() =
            userApiService.getUserInfoByToken(cid, tk, ts, did)

        override suspend fun saveRemoteData(response: UserInfo) {
            saveUserInfoResponse(response)
            updateSelfProfileLiveData.postValue(selfUserInfo)
        }
    }.asFlow().mapToState()

    /**
     * Keeps three copies aligned: selfUserInfo, the cached participant with the same id, and the
     * preference stored under SELF_USER_INFO. The device id is assigned after refresh, so it ends
     * up as the local RTC id whatever the response carried.
     */
    private fun saveUserInfoResponse(response: UserInfo) {
        selfUserInfo.refresh(response)
        selfUserInfo.deviceId = Rtc.getDeviceId(MonitorManager.getApplication())
        getParticipantFromCache(response.userId)?.refresh(response)
        AnyPref.put(selfUserInfo, "SELF_USER_INFO")
        AzerothInitCommonParams.USER_ID = selfUserInfo.userId
    }

    /**
     *  获取用户自己的音视频状态
     */
    fun getSelfUserConferenceState() = object : NetworkBoundRepository<UserConferenceStateInfo>() {
        // There is no saveRemoteData override here, so the fetched conference state passes through
        // without touching this cache.
        override suspend fun fetchFromRemote() = userApiService.getParticipantConferenceState()
    }.asFlow()

    /**
     * 获取我自己的用户Id
     */
    fun getSelfUserId(): String {
        // Returns the userIdL string form, the same key that the RTC maps and the RTC-driven
        // lookups match on.
        return selfUserInfo.userIdL.toString()
    }

    /**
     * 获取自己的用户信息
     */
    fun getSelfUserInfo(): UserInfo {
        // Prefers the participant entry, because syncRtcState and the RTC callbacks update it, and
        // falls back to selfUserInfo when the cached set has no such entry, for example when it is
        // empty.
        val participantUserInfo = participantsFromRemote.firstOrNull { it.userId == selfUserInfo.userId }
        return participantUserInfo ?: selfUserInfo
    }

    /**
     * 获取会议的参与者总人数
     */
    fun getOnlineUserCount(): Int {
        return participantsFromRemote.size
    }

    fun getRaiseHandCount(): Int {
        // Only raiseHand equal to 1 counts as raised; lowerAllUserHand and updateUserRaiseHand
        // change the values read here.
        return participantsFromRemote.count { it.raiseHand == 1 }
    }

    /**
     * 添加用户到屏幕共享列表，用户的屏幕共享状态修改为true
     */
    fun addScreenShareUser(userId: String) {
        // The id is recorded even when the user is not cached yet, so syncRtcState can flag them
        // once they arrive; the ArrayList keeps duplicates, and one remove call drops only a
        // single occurrence.
        screenShareUserList.add(userId)
        // Matches on the userIdL string, and the start event is posted only when the user is
        // found.
        participantsFromRemote.firstOrNull { it.userIdL.toString() == userId }?.let { userInfo ->
            userInfo.isScreenShare = true
            if (userInfo.userId == selfUserInfo.userId) {
                selfUserInfo.isScreenShare = true
            }
            postUserEvent("USER_SCREEN_SHARE_START", userInfo)
        }
    }

    /**
     * 从屏幕共享列表中删除用户，用户的屏幕共享状态修改为false
     */
    fun removeScreenShareUser(userId: String) {
        screenShareUserList.remove(userId)
        // This lookup matches on userId, and the stop event is posted only when a user is found.
        participantsFromRemote.firstOrNull { it.userId == userId }?.let { userInfo ->
            userInfo.isScreenShare = false
            if (userInfo.userId == selfUserInfo.userId) {
                selfUserInfo.isScreenShare = false
            }
            postUserEvent("USER_SCREEN_SHARE_STOP", userInfo)
        }
    }

    fun isScreenShareUser(userId: String): Boolean {
        return screenShareUserList.contains(userId)
    }

    /**
     * 更新所有参与者
     */
    fun updateAllParticipants(participants: SortedSet<UserInfo>) {
        // The given set becomes the cache by reference, so later changes the caller makes to it
        // show up here; role is the only field copied into selfUserInfo.
        participantsFromRemote = participants
        participants.firstOrNull { it.userId == selfUserInfo.userId }?.let { selfUserInfo.updateRole(it.role) }
        // Reapplies state that RTC callbacks recorded earlier, so it is not lost when the
        // participant objects are replaced.
        syncRtcState()
        // The count event also re-emits the raise-hand count (see postUserEvent).
        postUserEvent("USER_COUNT_CHANGED", participantsFromRemote)
    }

    /**
     * 判断用户的角色有没有修改
     */
    fun hasChangedRole(userId: String, role: Int): Boolean {
        // Returns false for a user who is not cached, so a role change for such a user is never
        // reported.
        val userInfo = participantsFromRemote.firstOrNull { it.userId == userId }
        return userInfo != null && userInfo.role != role
    }

    /**
     * 更新用户角色
     */
    fun updateUserRole(userId: String, role: Int) {
        // selfUserInfo is updated on its own because it may be a different object from its
        // participant entry.
        participantsFromRemote.firstOrNull { it.userId == userId }?.updateRole(role)
        if (selfUserInfo.userId == userId) {
            selfUserInfo.updateRole(role)
        }
    }

    fun lowerAllUserHand() {
        // Lowers the hand of every cached participant but leaves selfUserInfo unchanged; the count
        // is read when the main-thread coroutine runs, not at call time.
        participantsFromRemote.forEach {
            it.updateRaiseHand(0)
        }
        CoroutineScope(Dispatchers.Main).launch {
            raiseHandCountChangedFlow.emit(getRaiseHandCount())
        }
    }

    /**
     * raiseHandTime defaults to 0, and that value is stored as is when the caller leaves it out.
     */
    fun updateUserRaiseHand(userId: String, raise: Int, raiseHandTime: Long = 0) {
        participantsFromRemote.firstOrNull { it.userId == userId }?.updateRaiseHand(raise)
        participantsFromRemote.firstOrNull { it.userId == userId }?.updateRaiseHandTime(raiseHandTime)
        if (selfUserInfo.userId == userId) {
            selfUserInfo.updateRaiseHand(raise)
            selfUserInfo.updateRaiseHandTime(raiseHandTime)
        }
        CoroutineScope(Dispatchers.Main).launch {
            raiseHandCountChangedFlow.emit(getRaiseHandCount())
        }
    }

    /**
     * 将所有用户的音视频状态从rtc同步到本地
     */
    internal fun syncRtcState() {
        // Only users that have an entry in a map change, so a missing key keeps the participant's
        // current value; the own entry then takes its microphone and camera state from
        // selfUserInfo, overriding RTC.
        participantsFromRemote.forEach { userInfo ->
            //是否打开麦克风
            participantsAudioStateFromRtc[userInfo.userIdL.toString()]?.let {
                userInfo.setEnableMicrophoneState(it)
            }
            //是否打开视频
            participantsVideoStateFromRtc[userInfo.userIdL.toString()]?.let {
                userInfo.setEnableCameraState(it)
            }
            //是否通过电话加入会议
            participantsPhoneCallStateFromRtc[userInfo.userIdL.toString()]?.let {
                userInfo.setPhoneCallState(it)
            }

            if (userInfo.userId == selfUserInfo.userId) {
                userInfo.setEnableMicrophoneState(selfUserInfo.microphoneState)
                userInfo.setEnableCameraState(selfUserInfo.cameraState)
                userInfo.isScreenShare = selfUserInfo.isScreenShare
            }
            // The screen-share flag is finally set from membership in screenShareUserList for
            // every user, so it ends up false for anyone not in the list.
            userInfo.isScreenShare = screenShareUserList.contains(userInfo.userIdL.toString())
        }
    }

    /**
     * 刷新全部数据
     */
    fun getAllParticipants(conferenceId: String) =
        object : NetworkBoundRepository<SortedSet<UserInfo>>() {
            // Sends an empty userIds list with needIdle false; the response replaces the whole
            // cache through updateAllParticipants instead of being merged into it.
            override suspend fun fetchFromRemote(): ApiResponse<SortedSet<UserInfo>> {
                val participantRequest = ParticipantRequest(
                    conferenceId = conferenceId,
                    userIds = ArrayList(),
                    needIdle = false
                )
                return userApiService.getParticipants(participantRequest)
            }

            override suspend fun saveRemoteData(response: SortedSet<UserInfo>) {
                updateAllParticipants(response)
            }
        }.asFlow()

    /**
     * Returns the live set rather than a copy, so callers both see and cause later changes.
     */
    fun getAllParticipantsFromCache(): SortedSet<UserInfo> {
        return participantsFromRemote
    }

    fun getParticipantFromRemote(conferenceId: String, userId: String) =
        object : NetworkBoundRepository<SortedSet<UserInfo>>() {
            // Asks only for the given userId, with needIdle true.
            override suspend fun fetchFromRemote(): ApiResponse<SortedSet<UserInfo>> {
                val participantRequest = ParticipantRequest(
                    conferenceId = conferenceId,
                    userIds = ArrayList<String>().apply { add(userId) },
                    needIdle = true
                )
                return userApiService.getParticipants(participantRequest)
            }

            override suspend fun saveRemoteData(response: SortedSet<UserInfo>) {
                // Merges into the current set instead of replacing it; in a sorted set, an element
                // that compares equal to one already held is not added, so the cached entry stays.
                participantsFromRemote.addAll(response)
                // Applies RTC state that was recorded for this user before the user was known,
                // which is why the update*State methods write to the maps first.
                syncRtcState()
                postUserEvent("USER_COUNT_CHANGED", participantsFromRemote)
            }
        }.asFlow()


    fun getParticipantFromCache(userId: String): UserInfo? {
        // Uses lastOrNull on the userIdL string, so when several entries match, the one latest in
        // sort order wins; queryUserById instead takes the first match on userId.
        return participantsFromRemote.lastOrNull { userId == it.userIdL.toString() }
    }

    fun queryUserById(userId: String): UserInfo? {
        return participantsFromRemote.firstOrNull { it.userId == userId }
    }

    suspend fun searchUserByKeys(key: String, cursor: Int): Resource<List<UserInfo>> {
        return try {
            // The page size is fixed at 30, and cursor is passed through unchanged.
            val searchResp = userApiService.searchParticipants(key, cursor, 30)
            if (searchResp.isSuccess) {
                val response = searchResp.data
                Resource.Success(response.list)
            } else {
                Resource.Failed(searchResp.errorCode, searchResp.message)
            }
        } catch (e: Exception) {
            // Any exception, not only a network one, becomes Failed with code -1 and the localized
            // network_error text.
            Resource.Failed(-1, CommonUtil.string(R.string.network_error))
        }
    }

    /**
     * The result follows the order of userIds, skips unknown ids and repeats a user whose id
     * appears twice; the cost is the number of ids times the number of participants.
     */
    fun queryUsersId(userIds: List<String>): ArrayList<UserInfo> {
        val result = arrayListOf<UserInfo>()
        userIds.forEach { userId ->
            participantsFromRemote.forEach {
                if (userId == it.userIdL.toString()) {
                    result.add(it)
                }
            }
        }
        return result
    }

    /**
     * The state is written to the RTC map before the lookup, so when the user is not cached, the
     * fetch below, whose save step runs syncRtcState, applies it. With a null or empty channelId
     * nothing is fetched, and the value waits in the map for the next sync.
     */
    fun updatePhoneCallState(channelId: String?, userId: String, state: Int) {
        if (selfUserInfo.userId == userId) {
            selfUserInfo.setPhoneCallState(state)
        }
        participantsPhoneCallStateFromRtc[userId] = state
        participantsFromRemote.firstOrNull { it.userIdL.toString() == userId }?.let {
            it.setPhoneCallState(state)
        } ?: run {
            if (!TextUtils.isEmpty(channelId)) {
                CoroutineScope(Dispatchers.Main).launch {
                    // collect() with no arguments only drives the flow so that its save step runs;
                    // the emitted states are discarded.
                    getParticipantFromRemote(channelId!!, userId).collect()
                }
            }
        }
    }

    /**
     * Up to three targets can change: currentSpeaker, selfUserInfo (matched through getSelfUserId)
     * and the cached participant. Each one posts its own event, and currentSpeaker may be the same
     * object as the cached entry, so one RTC report can produce several events.
     */
    fun updateAudioState(channelId: String?, userId: String, enable: Boolean) {
        participantsAudioStateFromRtc[userId] = enable
        if (userId == currentSpeaker?.userIdL.toString()) {
            currentSpeaker?.setEnableMicrophoneState(enable)
            postUserEvent("SPEAKER_AUDIO_ENABLE_CHANGED", currentSpeaker)
        }
        if (userId == getSelfUserId()) {
            selfUserInfo.setEnableMicrophoneState(enable)
            postUserEvent("SELF_MICROPHONE_ENABLE_STATE", selfUserInfo)
        }
        participantsFromRemote.firstOrNull { it.userIdL.toString() == userId }?.let {
            it.setEnableMicrophoneState(enable)
            postUserEvent("USER_AUDIO_ENABLE_CHANGED", it)
        } ?: run {
            if (!TextUtils.isEmpty(channelId)) {
                CoroutineScope(Dispatchers.Main).launch {
                    getParticipantFromRemote(channelId!!, userId).collect()
                }
            }
        }
    }

    /**
     * Works like updateAudioState but for the camera, with the same write-first order, the same
     * three targets and the same fetch when the user is not cached.
     */
    fun updateVideoState(channelId: String?, userId: String, enable: Boolean) {
        participantsVideoStateFromRtc[userId] = enable
        if (userId == currentSpeaker?.userIdL.toString()) {
            currentSpeaker?.setEnableCameraState(enable)
            postUserEvent("SPEAKER_VIDEO_ENABLE_CHANGED", currentSpeaker)
        }
        if (userId == getSelfUserId()) {
            selfUserInfo.setEnableCameraState(enable)
            postUserEvent("SELF_CAMERA_ENABLE_STATE", selfUserInfo)
        }

        participantsFromRemote.firstOrNull { it.userIdL.toString() == userId }?.let {
            it.setEnableCameraState(enable)
            postUserEvent("USER_VIDEO_ENABLE_CHANGED", it)
        } ?: run {
            if (!TextUtils.isEmpty(channelId)) {
                CoroutineScope(Dispatchers.Main).launch {
                    getParticipantFromRemote(channelId!!, userId).collect()
                }
            }
        }
    }

    /**
     * A user who is already cached gets no USER_JOIN event, only the log line. For a new user the
     * event is posted after collect() returns, so the fetched entry is already saved when
     * collectors hear of the join.
     */
    fun onUserJoined(channelId: String, userId: String) {
        val userInfo = participantsFromRemote.firstOrNull { it.userIdL.toString() == userId }
        if (userInfo == null) {
            CoroutineScope(Dispatchers.Main).launch {
                getParticipantFromRemote(channelId, userId).collect()
                postUserEvent("USER_JOIN", userId)
            }
        }
        Log.d(this.getTAG(), "onUserJoined: $userId")
    }

    fun onUserOffline(channelId: String?, userId: String, reason: Int) {
        // Removes the user and their RTC state by the userIdL string, so a later rejoin starts
        // from fresh RTC state.
        participantsFromRemote.removeIf { it.userIdL.toString() == userId }
        participantsVideoStateFromRtc.remove(userId)
        participantsAudioStateFromRtc.remove(userId)
        participantsPhoneCallStateFromRtc.remove(userId)
        postUserEvent("USER_COUNT_CHANGED", participantsFromRemote)
        postUserEvent("USER_OFFLINE", userId)
        // When the departing user was the chosen speaker, collectors are switched to selfUserInfo,
        // while currentSpeaker keeps pointing at the removed user until updateCurrentSpeaker runs
        // again.
        if (userId == currentSpeaker?.userId) {
            CoroutineScope(Dispatchers.Main).launch {
                currentActivatedSpeakersFlow.emit(selfUserInfo)
            }
        }
    }

    /**
     * The single periodic job that picks the speaker; updateActiveSpeakerUserIds creates it on
     * first use, and clear() cancels it and sets it back to null.
     */
    private var updateActivatedUserJob: Job? = null
    /**
     * Every assignment in this class stores a non-null user: selfUserInfo at start and after
     * clear(), otherwise the speaker the job picked.
     */
    var currentSpeaker: UserInfo? = selfUserInfo
        private set

    private fun updateCurrentSpeaker(userInfo: UserInfo) {
        currentSpeaker = userInfo
    }

    /**
     * One speaker report: startTime is when it arrived and endTime is set when the next report
     * arrives, staying Long.MAX_VALUE while the event is open; both come from elapsedRealtime.
     */
    data class SpeakersEvent(
        var startTime: Long,
        var endTime: Long,
        val speakers: ArrayList<String>
    ) {
        /**
         * Prints start, end and their difference in ms; for an open event the difference is very
         * large.
         */
        override fun toString(): String =
            "$startTime, $endTime, ${endTime - startTime}"
    }

    /**
     * 30 is only the initial capacity; the deque grows as needed, and its size is kept down by the
     * pruning in updateActiveSpeakerUserIds, not by this number.
     */
    private val speakerEventQueue = ArrayDeque<SpeakersEvent>(30)

    /**
     * Each report closes the previous event at the current time, drops events from the front that
     * ended more than 3000 ms ago and opens a new event. At currTime 10000, an event that ended at
     * 6500 is dropped (3500 > 3000), while one that ended at 7500 is kept and stops the loop,
     * since the queue is in time order.
     */
    fun updateActiveSpeakerUserIds(speakerUids: ArrayList<String>) {
        val activeSpeakers = queryUsersId(speakerUids)
        val currTime = SystemClock.elapsedRealtime()
        if (speakerEventQueue.isNotEmpty()) {
            speakerEventQueue.peekLast().endTime = currTime
        }
        while (speakerEventQueue.isNotEmpty()) {
            val removeEvent = speakerEventQueue.peekFirst()
            if (currTime - removeEvent.endTime > ACTIVATED_USER_DETECT_DURATION) {
                speakerEventQueue.pollFirst()
            } else {
                break
            }
        }
        speakerEventQueue.addLast(SpeakersEvent(currTime, Long.MAX_VALUE, speakerUids))
        // The job is started only once and keeps running, even when the queue is empty, until
        // clear() cancels it.
        if (updateActivatedUserJob == null) {
            updateActivatedUserJob = CoroutineScope(Dispatchers.Main).launch {
                while (this.isActive) {
                    // On each tick, users are scored by how long they spoke in the last 3000 ms.
                    // Within one event the first listed speaker gets the full duration, the second
                    // half of it and the third a quarter. At now 10000, event [A,B] from 7500 to
                    // 9500 gives A 2000 and B 1000, and the open event [B] from 9500 gives B
                    // another 500, so B has 1500 and A is picked.
                    delay(ACTIVATED_USER_DETECT_INTERVAL)
                    // 按最近3秒内的发言时长加权（同一事件中越靠后的用户权重越低），取最大者为当前发言人
                    val timeMap = HashMap<String, Double>()
                    val now = SystemClock.elapsedRealtime()
                    speakerEventQueue.forEach { event ->
                        val eventEnd = min(event.endTime, now)
                        if (now - eventEnd > ACTIVATED_USER_DETECT_DURATION) return@forEach
                        // An event that began before the window counts only from now minus 3000
                        // ms.
                        val durationTime = eventEnd - max(event.startTime, now - ACTIVATED_USER_DETECT_DURATION)
                        var userWeight = 1.0
                        event.speakers.forEach { spk ->
                            val time = timeMap[spk] ?: 0.0
                            timeMap[spk] = time + durationTime / userWeight
                            userWeight *= 2;
                        }
                    }
                    // The strict comparison keeps the first entry reached on a tie, and HashMap
                    // iteration order is unspecified, so a tie has no fixed winner.
                    var maxNum = -1.0
                    var maxKey = ""
                    for (entry in timeMap.entries) {
                        if (entry.value > maxNum) {
                            maxNum = entry.value
                            maxKey = entry.key
                        }
                    }
                    // If no one is scored, nobody spoke within the window and null is emitted; a
                    // picked id that queryUserById cannot find emits nothing and leaves
                    // currentSpeaker unchanged.
                    if (maxKey != "") {
                        queryUserById(maxKey)?.let {
                            updateCurrentSpeaker(it)
                            currentActivatedSpeakersFlow.emit(it)
                        }
                    } else {
                        currentActivatedSpeakersFlow.emit(null)
                    }
                }
            }
        }
        // The cached users matching this report are posted right away, separately from the
        // two-second pick.
        postUserEvent("ACTIVE_SPEAKERS", activeSpeakers)
    }

    /**
     * Every event launches its own coroutine on the main dispatcher, so emission happens after
     * this call returns. obj is cast according to the name without checking, so a payload of the
     * wrong type throws inside that coroutine, and an unknown name does nothing.
     */
    internal fun postUserEvent(eventName: String, obj: Any? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            when (eventName) {
                "USER_COUNT_CHANGED" -> {
                    // A count change also republishes the raise-hand count, because joins and
                    // departures change it.
                    userCountChangedFlow.emit(obj as SortedSet<UserInfo>)
                    raiseHandCountChangedFlow.emit(getRaiseHandCount())
                }
                "USER_SCREEN_SHARE_START" -> {
                    obj as UserInfo
                    screenShareStartFlow.emit(obj)
                    screenShareChangeFlow.emit(obj)
                }
                "USER_SCREEN_SHARE_STOP" -> {
                    obj as UserInfo
                    screenShareStopFlow.emit(obj)
                    screenShareChangeFlow.emit(obj)
                }
                "USER_JOIN" -> {
                    obj as String
                    userJoinFlow.emit(obj)
                }
                "USER_OFFLINE" -> {
                    obj as String
                    userOfflineFlow.emit(obj)
                }
                "SPEAKER_AUDIO_ENABLE_CHANGED" -> {
                    obj as UserInfo
                    // Audio and video changes of the speaker both go to speakerStateChangedFlow.
                    speakerStateChangedFlow.emit(obj)
                }
                "SPEAKER_VIDEO_ENABLE_CHANGED" -> {
                    obj as UserInfo
                    speakerStateChangedFlow.emit(obj)
                }
                "USER_AUDIO_ENABLE_CHANGED" -> {
                    obj as UserInfo
                    remoteAudioMuteChangedFlow.emit(obj)
                }
                "USER_VIDEO_ENABLE_CHANGED" -> {
                    obj as UserInfo
                    remoteVideoMuteChangedFlow.emit(obj)
                }
                "ACTIVE_SPEAKERS" -> {
                    obj as List<UserInfo>
                    activeSpeakersFlow.emit(obj)
                }
                "SELF_CAMERA_ENABLE_STATE" -> {
                    // Camera and microphone changes of the own user also feed
                    // selfStateChangedFlow, so one collector can follow both.
                    obj as UserInfo
                    selfCameraEnableChangedFlow.emit(obj)
                    selfStateChangedFlow.emit(obj)
                }
                "SELF_MICROPHONE_ENABLE_STATE" -> {
                    obj as UserInfo
                    selfMicrophoneEnableChangedFlow.emit(obj)
                    selfStateChangedFlow.emit(obj)
                }
            }
        }
    }

    fun isLogin(): Boolean {
        // The user counts as logged in when selfUserInfo has a non-empty token; TextUtils.isEmpty
        // also treats null as empty.
        return !TextUtils.isEmpty(selfUserInfo.token)
    }

    /**
     * Resets the conference state so this singleton can be reused: caches, RTC maps, the speaker
     * job and the queue. selfUserInfo keeps its profile and token; only its microphone and camera
     * are switched off.
     */
    fun clear() {
        screenShareUserList.clear()
        currentSpeaker = selfUserInfo
        participantsFromRemote.clear()
        participantsVideoStateFromRtc.clear()
        participantsAudioStateFromRtc.clear()
        participantsPhoneCallStateFromRtc.clear()
        selfUserInfo.setEnableMicrophoneState(false)
        selfUserInfo.setEnableCameraState(false)
        // Cancelling the job and setting it to null lets the next updateActiveSpeakerUserIds start
        // a fresh job.
        updateActivatedUserJob?.cancel()
        updateActivatedUserJob = null
        // The state flow is set directly, so it reads null immediately instead of after a launched
        // emit.
        currentActivatedSpeakersFlow.value = null
        speakerEventQueue.clear()
    }

    /**
     * Writes one debug line for each participant, plus a second, identical line when the camera
     * state differs from the RTC map, where a missing RTC entry is read as false.
     */
    fun logCheckState() {
        participantsFromRemote.forEach {
            Log.d(
                this.getTAG(),
                "${it.userIdL}, videoState=${it.cameraState}, rtc-videoState=${participantsVideoStateFromRtc[it.userIdL.toString()] ?: false}"
            )

            if (it.cameraState != (participantsVideoStateFromRtc[it.userIdL.toString()] ?: false)) {
                Log.d(
                    this.getTAG(),
                    "${it.userIdL}, videoState=${it.cameraState}, rtc-videoState=${participantsVideoStateFromRtc[it.userIdL.toString()] ?: false}"
                )
            }
        }
    }

    fun debugRandomAdd() {
    }


    fun debugRandomRemove() {
    }
}
