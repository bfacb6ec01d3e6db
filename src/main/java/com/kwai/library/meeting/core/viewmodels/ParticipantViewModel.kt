/*
 * Turns participant data from the user, conference and schedule repositories into LiveData and
 * flows for the meeting UI, and forwards cache lookups to those repositories. Changes to
 * participants, mute state and raised hands come from UserRepository flows. The list of invited
 * members who have not joined is built by combining the schedule's invited members with the
 * current participant set. refreshParticipants copies selfUserInfo's camera and microphone state
 * onto matching fetched entries, so selfUserInfo should hold the local device state before it
 * runs.
 */
package com.kwai.library.meeting.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kwai.library.meeting.basic.asMutableLiveData
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.repository.ConferenceRepository
import com.kwai.library.meeting.core.repository.ConferenceScheduleRepository
import com.kwai.library.meeting.core.repository.UserRepository
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.SortedSet

/**
 * selfUserInfo is a mutable var, and refreshParticipants reads it each time a participant list is
 * emitted, so replacing it changes later copies.
 */
class ParticipantViewModel @Inject constructor(
  @Named(value = "SELF_USER_INFO") internal var selfUserInfo: UserInfo,
  private val userRepository: UserRepository,
  private val conferenceRepository: ConferenceRepository,
  private val scheduleRepository: ConferenceScheduleRepository
) : ViewModel() {

  private val _refreshParticipantsLiveData: MutableLiveData<SortedSet<UserInfo>> =
    userRepository.getUserCountChangedFlow().asMutableLiveData()
  private val _participantVideoStateLiveData: MutableLiveData<UserInfo> =
    userRepository.getRemoteVideoMuteChangedFlow().asMutableLiveData()
  private val _participantAudioStateLiveData: MutableLiveData<UserInfo> =
    userRepository.getRemoteAudioMuteChangedFlow().asMutableLiveData()
  private val _raiseHandCountChangedLiveData: MutableLiveData<Int> =
    userRepository.getRaiseHandCountChangedFlow().asMutableLiveData()

  /**
   * Callers get only read-only LiveData; the mutable backing fields stay private.
   */
  val refreshParticipantsLiveData: LiveData<SortedSet<UserInfo>> = _refreshParticipantsLiveData
  val participantVideoStateLiveData: LiveData<UserInfo> = _participantVideoStateLiveData
  val participantAudioStateLiveData: LiveData<UserInfo> = _participantAudioStateLiveData
  val raiseHandCountChangedLiveData: LiveData<Int> = _raiseHandCountChangedLiveData
  val screenShareChangeFlow: Flow<UserInfo> = userRepository.getScreenShareChangeFlow()

  /**
   * Recomputed whenever either the invited-member query or the participant set emits. Any
   * non-Success query state yields an empty list. Eagerly starts collecting at construction and
   * holds emptyList() until both flows have emitted once.
   */
  val unJoinParticipantDataFlow: StateFlow<List<UserInfo>> = scheduleRepository
    .queryInvitedMemberList(
      conferenceRepository.getConferenceInfo().scheduleId ?: ""
    )
    .map { State.fromResource(it) }
    .combine(userRepository.getUserCountChangedFlow()) { state, list ->
      return@combine when (state) {
        is State.Success -> {
          // For example, invited ids [A, B, C] and present ids [A, C] give [B]; matching is by
          // userId string.
          val userIdList = list.map { it.userId }
          state.data.filter { !userIdList.contains(it.userId) }
        }
        else -> emptyList()
      }
    }
    .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

  fun refreshParticipants() {
    viewModelScope.launch {
      // Each emitted list is handled in turn, and the fix-up mutates the returned UserInfo objects
      // in place.
      userRepository.getAllParticipantsFlow(conferenceRepository.getConferenceId())
        .map { State.fromResource(it) }
        .collect { resource ->
          when (resource) {
            is State.Success -> {
              //更新本地摄像头状态
              for (user in resource.data) {
                // Matches on userIdL, so every entry with the same userIdL gets the local state.
                if (user.userIdL == selfUserInfo.userIdL) {
                  user.setEnableCameraState(selfUserInfo.cameraState)
                  user.setEnableMicrophoneState(selfUserInfo.microphoneState)
                }
              }
            }
              else -> {}
          }
        }
    }
  }

  fun getAllParticipantsFromCache(): SortedSet<UserInfo> = userRepository.getAllParticipantsFromCache()
  /**
   * A null or empty id returns null without querying the repository.
   */
  fun getParticipantFromCache(userId: String?): UserInfo? = userId
    ?.takeIf { it.isNotEmpty() }
    ?.run { userRepository.getParticipantFromCache(userId) }

  fun isSelf(userInfo: UserInfo?): Boolean {
    // Returns false whenever userInfo or its userId is null, even if userIdL would match;
    // otherwise either id matching is enough.
    return userInfo?.userId != null &&
      (userInfo.userId == userRepository.getSelfUserId() || userInfo.userIdL == userRepository.getSelfUserInfo().userIdL)
  }

  fun isSelf(userId: String?): Boolean {
    return userId == userRepository.getSelfUserId()
  }

  fun getSelfUserInfo(): UserInfo = userRepository.getSelfUserInfo()
  fun getSelfUserId(): String = userRepository.getSelfUserId()
  fun getCreatorId(): String = conferenceRepository.getCreatorId()
  fun getOnlineUserCount(): Int = userRepository.getOnlineUserCount()
  fun getRaiseHandCount(): Int = userRepository.getRaiseHandCount()

  // Property forms of the getters above, for Kotlin callers.
  val allParticipantsFromCache: SortedSet<UserInfo>
    /**
     * JvmName is needed because the default JVM getter name would clash with the function of the
     * same name.
     */
    @JvmName("allParticipantsFromCacheProperty") get() = getAllParticipantsFromCache()
  val selfUserId: String
    @JvmName("selfUserIdProperty") get() = getSelfUserId()
  val creatorId: String
    @JvmName("creatorIdProperty") get() = getCreatorId()
  val onlineUserCount: Int
    @JvmName("onlineUserCountProperty") get() = getOnlineUserCount()
  val raiseHandCount: Int
    @JvmName("raiseHandCountProperty") get() = getRaiseHandCount()

  /**
   * Calls updateRaiseHand(0) on every cached participant; an empty cache does nothing.
   */
  fun controlAllHandLower() {
    userRepository.getAllParticipantsFromCache().forEach { userInfo ->
      userInfo.updateRaiseHand(0)
    }
  }
}
