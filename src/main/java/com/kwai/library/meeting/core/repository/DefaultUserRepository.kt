/*
 * Implements UserRepository by forwarding to UserDataSource. It covers login and self info,
 * participant lists from remote or cache, counts, change flows and debug helpers. Only
 * queryUserById adds logic of its own. Every other method delegates directly, so caching, ordering
 * and threading behaviour all come from the data source.
 */
package com.kwai.library.meeting.core.repository

import com.kwai.library.meeting.core.data.UserDataSource
import com.kwai.library.meeting.core.entity.user.UserInfo
import java.util.SortedSet
import javax.inject.Inject

class DefaultUserRepository @Inject constructor(private val userDataSource: UserDataSource) :
    UserRepository {
    override fun isLogin() = userDataSource.isLogin()

    override fun getSelfUserId() = userDataSource.getSelfUserId()

    override fun getSelfUserInfo() = userDataSource.selfUserInfo

    override fun refreshSelfUserInfo() = userDataSource.refreshSelfUserInfo()

    /**
     * The conference id is passed on unchecked, and the flow returned is whatever the data source
     * builds for it.
     */
    override fun getAllParticipantsFlow(conferenceId: String) =
        userDataSource.getAllParticipants(conferenceId)

    override fun getSelfUserConferenceStateFlow() = userDataSource.getSelfUserConferenceState()

    override fun getParticipantFromRemote(conferenceId: String, userId: String) =
        userDataSource.getParticipantFromRemote(conferenceId, userId)

    override fun getOnlineUserCount() = userDataSource.getOnlineUserCount()

    override fun getRaiseHandCount() = userDataSource.getRaiseHandCount()

    /**
     * The participants arrive as a SortedSet, so the set's own ordering decides their order and
     * which entries count as the same.
     */
    override fun updateAllParticipants(participants: SortedSet<UserInfo>) {
        userDataSource.updateAllParticipants(participants)
    }

    override fun getAllParticipantsFromCache(): SortedSet<UserInfo> {
        return userDataSource.getAllParticipantsFromCache()
    }

    override fun queryUsersId(userIds: ArrayList<String>): MutableList<UserInfo> {
        return userDataSource.queryUsersId(userIds)
    }

    override fun queryUserById(userId: String?): UserInfo? {
        // A null or empty id returns null at once without reaching the data source. From the
        // result alone, a caller cannot tell an empty id from an unknown user.
        if (userId.isNullOrEmpty()) return null
        return userDataSource.queryUserById(userId)
    }

    override fun getParticipantFromCache(userId: String) =
        userDataSource.getParticipantFromCache(userId)

    /**
     * Always passes 0 as the second argument, so callers cannot choose that value through this
     * repository.
     */
    override suspend fun searchUserByKeys(key: String) = userDataSource.searchUserByKeys(key, 0)

    override fun getSelfStateChangedFlow() = userDataSource.selfStateChangedFlow

    override fun getSelfCameraEnableChangedFlow() = userDataSource.selfCameraEnableChangedFlow

    override fun getSelfMicrophoneEnableChangedFlow() =
        userDataSource.selfMicrophoneEnableChangedFlow

    override fun getUserCountChangedFlow() = userDataSource.userCountChangedFlow

    override fun getRemoteVideoMuteChangedFlow() = userDataSource.remoteVideoMuteChangedFlow

    override fun getRemoteAudioMuteChangedFlow() = userDataSource.remoteAudioMuteChangedFlow

    override fun getUserJoinFlow() = userDataSource.userJoinFlow

    override fun getUserOfflineFlow() = userDataSource.userOfflineFlow

    override fun getRaiseHandCountChangedFlow() = userDataSource.raiseHandCountChangedFlow

    override fun getScreenShareStartFlow() = userDataSource.screenShareStartFlow

    override fun getScreenShareStopFlow() = userDataSource.screenShareStopFlow

    override fun getScreenShareChangeFlow() = userDataSource.screenShareChangeFlow

    /**
     * All four token values are forwarded unchanged and unchecked.
     */
    override fun getUserInfoByToken(cid: String, tk: String, ts: String, did: String) =
        userDataSource.getUserInfoByToken(cid, tk, ts, did)

    override fun getUpdateSelfProfileLiveData() =
        userDataSource.updateSelfProfileLiveData

    override fun logCheckState() {
        userDataSource.logCheckState()
    }

    /**
     * The debug helpers delegate with no guard of their own, so any change they make happens in
     * the data source.
     */
    override fun debugRandomRemove() {
        userDataSource.debugRandomRemove()
    }

    override fun debugRandomAdd() {
        userDataSource.debugRandomAdd()
    }
}
