/*
 * Defines access to the self user, a participant cache with lookups by id, remote fetches and
 * change flows. Participant collections are a SortedSet, so their order comes from UserInfo's
 * ordering or the implementation's comparator. Cache reads return synchronously, while
 * network-backed calls return flows or suspend.
 */
package com.kwai.library.meeting.core.repository

import androidx.lifecycle.MutableLiveData
import com.kwai.library.meeting.core.entity.conference.UserConferenceStateInfo
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.network.State
import java.util.SortedSet
import kotlinx.coroutines.flow.Flow

interface UserRepository {

    fun getSelfUserInfo(): UserInfo

    fun getSelfUserId(): String

    fun isLogin(): Boolean

    fun getAllParticipantsFlow(conferenceId: String): Flow<Resource<SortedSet<UserInfo>>>

    fun getUserJoinFlow():Flow<String?>

    fun getUserOfflineFlow(): Flow<String?>

    fun logCheckState()

    fun updateAllParticipants(allParticipants: SortedSet<UserInfo>)

    fun getSelfMicrophoneEnableChangedFlow():Flow<UserInfo>

    fun getSelfCameraEnableChangedFlow(): Flow<UserInfo>

    fun getUpdateSelfProfileLiveData(): MutableLiveData<UserInfo>

    fun getScreenShareStartFlow(): Flow<UserInfo>

    fun getScreenShareStopFlow(): Flow<UserInfo>

    fun getRemoteAudioMuteChangedFlow(): Flow<UserInfo>

    fun getRemoteVideoMuteChangedFlow(): Flow<UserInfo>

    fun getUserCountChangedFlow(): Flow<SortedSet<UserInfo>>

    fun getRaiseHandCountChangedFlow(): Flow<Int>

    fun getScreenShareChangeFlow(): Flow<UserInfo>

    /**
     * Returns State rather than the Resource used by the other remote lookups.
     */
    fun getUserInfoByToken(
        cid: String,
        tk: String,
        ts: String,
        did: String
    ): Flow<State<UserInfo>>

    fun getSelfUserConferenceStateFlow(): Flow<Resource<UserConferenceStateInfo>>

    fun getSelfStateChangedFlow(): Flow<UserInfo>

    fun debugRandomAdd()

    fun debugRandomRemove()

    fun getRaiseHandCount(): Int

    fun getOnlineUserCount(): Int

    fun getAllParticipantsFromCache(): SortedSet<UserInfo>

    /**
     * The result is nullable, so callers must handle a missing participant; userId is non-null
     * here, whereas queryUserById accepts null.
     */
    fun getParticipantFromCache(userId: String): UserInfo?

    fun getParticipantFromRemote(conferenceId: String, userId: String) : Flow<Resource<SortedSet<UserInfo>>>

    fun queryUserById(userId: String?): UserInfo?

    fun queryUsersId(userIds: ArrayList<String>): MutableList<UserInfo>


    fun refreshSelfUserInfo(): Flow<Resource<UserInfo>>

    /**
     * This is the only suspend member, and it returns one Resource instead of a flow, so it must
     * be called from a coroutine.
     */
    suspend fun searchUserByKeys(key: String): Resource<List<UserInfo>>

}
