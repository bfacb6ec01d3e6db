/*
 * Decides which participant fills the main screen and which fills the small card in a meeting, and
 * republishes both whenever repository flows report changes. Collectors started in init handle
 * self state, speaker, join, leave, audio/video mute and screen-share start/stop events, and most
 * of them funnel into dispatchUser. dispatchUser picks the two users from the online count, the
 * dispatch reason, the current sharer and the reverse flag. It then hands them to dispatchMainUser
 * and dispatchCardUser, which re-read each user from the repository before posting. A speaker lock
 * stops non-forced main-screen changes unless the layout is reversed.
 */
package com.kwai.library.meeting.core.viewmodels

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kwai.library.meeting.basic.SingleLiveEvent
import com.kwai.library.meeting.basic.asMutableLiveData
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.repository.ConferenceRepository
import com.kwai.library.meeting.core.repository.MeetingStateRepository
import com.kwai.library.meeting.core.repository.SpeakerRepository
import com.kwai.library.meeting.core.repository.UserRepository
import com.kwai.logger.KwaiLog
import java.util.SortedSet
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MeetingMainViewModel @Inject constructor(
        private val conferenceRepository: ConferenceRepository,
        private val userRepository: UserRepository,
        private val speakerRepository: SpeakerRepository,
        private val meetingStateRepository: MeetingStateRepository
) : ViewModel() {

    /**
     * Receives Unit when the main screen switches from a user who is sharing their screen to one
     * who is not (see emitMainScreenShareStopLiveDataIfNeeded).
     */
    private val _mainUserScreenShareStopLiveData = MutableLiveData<Unit>()
    private val _cardUserLiveData = MutableLiveData<UserInfo>()
    private val _mainUserLiveData = MutableLiveData<UserInfo>()
    private val _lockSpeakerLiveData = MutableLiveData<Boolean>()
    /**
     * Posted true when a share starts and false when one stops, even if the stop event names no
     * user.
     */
    private val _screenSharingSingleLiveEvent = SingleLiveEvent<Boolean>()
    /**
     * Driven directly by the repository's user-count flow; nothing in this class writes to it.
     */
    private val _userCountChangedLiveData: MutableLiveData<SortedSet<UserInfo>> = userRepository.getUserCountChangedFlow().asMutableLiveData()

    /**
     * The public properties expose the same MutableLiveData objects as the private ones, so
     * observers can also write to them.
     */
    val mainUserScreenShareStopLiveData: MutableLiveData<Unit> = _mainUserScreenShareStopLiveData
    val cardUserLiveData: MutableLiveData<UserInfo> = _cardUserLiveData
    val mainUserLiveData: MutableLiveData<UserInfo> = _mainUserLiveData
    val lockSpeakerLiveData: MutableLiveData<Boolean> = _lockSpeakerLiveData
    val screenSharingSingleLiveEvent: SingleLiveEvent<Boolean> = _screenSharingSingleLiveEvent
    val userCountChangedLiveData: MutableLiveData<SortedSet<UserInfo>> = _userCountChangedLiveData

    /**
     * When true and the layout is not reversed, non-forced main-screen dispatches are dropped, so
     * the chosen speaker stays on the main screen.
     */
    private var hasLockSpeaker = false
    /**
     * True when main and card roles are swapped. Any dispatch with one or fewer users online
     * resets it to false, and so do share start and share stop.
     */
    var isReverse = false
        private set
    /**
     * The user currently sharing their screen, or null. It is cleared when that user goes offline
     * or a matching stop event arrives.
     */
    private var sharingUser: UserInfo? = null

    /**
     * sharingUser must be set before the first dispatchUser, so that a share already running when
     * the screen opens goes on the main screen. Collectors start only after that first layout
     * exists.
     */
    init {
        sharingUser = conferenceRepository.getDefaultCurrentScreenSharer()
        dispatchUser()
        observeSelfUserState()
        observeSpeakerUserChange()
        observeSpeakerState()
        observeScreenSharing()
    }

    /**
     * Compares as strings, e.g. 42L becomes "42" and matches only a self id of exactly "42".
     */
    fun isSelfUser(userId: Long) = userId.toString() == userRepository.getSelfUserId()

    /**
     * Swapping cancels any speaker lock, so a manual swap is never undone by the lock.
     */
    fun reverse() {
        // 反转布局，用户卡片和主屏互换
        isReverse = !isReverse
        //手动解锁发言人
        unlockSpeaker()

        // Both values are read before either dispatch, because the first dispatch overwrites the
        // slot the second one needs.
        val cardUser = _cardUserLiveData.value
        val mainUser = _mainUserLiveData.value
        // Forced dispatches skip the lock check in dispatchMainUser.
        if (cardUser != null) dispatchMainUser(cardUser, true)
        if (mainUser != null) dispatchCardUser(mainUser, true)
    }

    private fun observeSelfUserState() {
        // 自己的状态变化，更新用户卡片和主屏状态。
        viewModelScope.launch {
            // Refreshes only a slot already showing the self user, and forces it, so that slot
            // shows fresh state even while the speaker is locked.
            userRepository.getSelfStateChangedFlow()
                .collect {
                    if (_cardUserLiveData.value?.userIdL == it.userIdL) {
                        dispatchCardUser(it, true)
                    }
                    if (_mainUserLiveData.value?.userIdL == it.userIdL) {
                        dispatchMainUser(it, true)
                    }
                }
        }
    }

    private fun observeSpeakerUserChange() {
        // 发言人变更，重新分配主屏和卡片用户
        viewModelScope.launch {
            // A null speaker means none is active. The layout is then rebuilt around whoever
            // occupies the speaker slot: the card when reversed, otherwise the main screen.
            speakerRepository.getCurrentActivatedSpeakerFlow()
                .collect { speakerUser ->
                    if (speakerUser == null) {
                        // 取消发声人后发言人变成当前屏幕上的用户
                        val cacheUser = if (isReverse) _cardUserLiveData.value else _mainUserLiveData.value
                        dispatchUser(cacheUser)
                    } else {
                        dispatchUser(speakerUser)
                    }
                }
        }

        // 有用户加入房间，更新主屏用户（3人及以下）
        viewModelScope.launch {
            userRepository.getUserJoinFlow()
                .collect {
                    // Joins only reshuffle small meetings; with four or more online the current
                    // layout stays.
                    if (userRepository.getOnlineUserCount() <= 3) {
                        val cacheUser = if (isReverse) _cardUserLiveData.value else _mainUserLiveData.value
                        dispatchUser(cacheUser)
                    }
                }
        }

        // 自己或他人退出房间,更新发言人
        viewModelScope.launch {
            userRepository.getUserOfflineFlow()
                .collect {
                    // Offline events carry a string user id. TextUtils.equals treats two nulls as
                    // equal and a single null as unequal.
                    if (TextUtils.equals(it, sharingUser?.userId)) sharingUser = null
                    // If the main user leaves, the lock is dropped and the card user is offered as
                    // the new speaker candidate, so the main screen moves to someone still
                    // present.
                    if (TextUtils.equals(_mainUserLiveData.value?.userId, it)) {
                        unlockSpeaker()
                        dispatchUser(_cardUserLiveData.value) //主屏用户离开房间，主屏应切换为另一个其他用户
                    } else if (TextUtils.equals(_cardUserLiveData.value?.userId, it)) {
                        dispatchUser(_mainUserLiveData.value) //副屏用户离开房间，重新分配
                    }
                    // Locking needs at least three users (isEnableLockSpeaker), so the lock is
                    // released once two or fewer remain.
                    if(userRepository.getOnlineUserCount() <= 2) {
                        unlockSpeaker()
                    }
                }
        }
    }

    private fun observeSpeakerState() {
        // 对方关闭视频或摄像头，重新获取发言人
        viewModelScope.launch {
            // Mute changes replace the matching slot's data with the updated user so the UI shows
            // the new camera state. The layout itself stays as it is.
            userRepository.getRemoteVideoMuteChangedFlow().collect {
                //如果是卡片用户，则更新卡片用户
                if (_cardUserLiveData.value?.userIdL == it.userIdL) {
                    dispatchCardUser(it, true)
                }
                //如果是主屏用户，则处理主屏用户
                if (_mainUserLiveData.value?.userIdL == it.userIdL) {
                    dispatchMainUser(it, true)
                }
            }
        }

        // 对方静音状态变化，重新获取发言人
        viewModelScope.launch {
            // Same handling as the video collector, for the audio-mute state.
            userRepository.getRemoteAudioMuteChangedFlow()
                .collect {
                    //如果是卡片用户，则更新卡片用户
                    if (_cardUserLiveData.value?.userIdL == it.userIdL) {
                        dispatchCardUser(it, true)
                    }
                    //如果是主屏用户，则处理主屏用户
                    if (_mainUserLiveData.value?.userIdL == it.userIdL) {
                        dispatchMainUser(it, true)
                    }
                }
        }
    }

    private fun observeScreenSharing() {
        // 共享屏幕操作
        viewModelScope.launch {
            // If queryUserById finds no such user, sharingUser becomes null. The
            // SCREEN_SHARE_START dispatch below then falls back to the normal layout.
            userRepository.getScreenShareStartFlow()
                .collect {
                    KwaiLog.dm("LOG_MODULE_MAIN", "observeScreenSharing", it.userIdL.toString())
                    sharingUser = userRepository.queryUserById(it.userIdL.toString())
                    // sharingUser 发布与更新
                    _screenSharingSingleLiveEvent.postValue(true)
                    //手动解锁发言人
                    unlockSpeaker()
                    //默认主屏为共享用户
                    dispatchUser(if (isReverse) _cardUserLiveData.value else _mainUserLiveData.value, reason = DispatchReason.SCREEN_SHARE_START)
                }
        }

        // 屏幕共享停止
        viewModelScope.launch {
            // A null event clears the sharer unconditionally. A non-null one clears it only if the
            // ids match.
            userRepository.getScreenShareStopFlow().collect {
                if (it != null) {
                    if (it.userIdL == sharingUser?.userIdL) {
                        sharingUser = null
                    }
                } else {
                    sharingUser = null
                }
                // When the event is null and the card is empty, both sides are null and compare
                // equal; the safe call then does nothing. The flag is changed on the held object
                // itself, without posting a new value.
                if(_cardUserLiveData.value?.userIdL == it?.userIdL) {
                    _cardUserLiveData.value?.isScreenShare = false
                }
                // 屏幕分享停止 sharingUser 发布与更新
                _screenSharingSingleLiveEvent.postValue(false)
                // The current card user becomes the speaker candidate for the layout after the
                // share ends.
                dispatchUser(_cardUserLiveData.value, DispatchReason.SCREEN_SHARE_STOP)
            }
        }
    }

    /**
     * speakerUser is only a candidate. A null candidate, or one with INVALID_USER_ID, falls back
     * to the self user wherever it is used.
     */
    private fun dispatchUser(speakerUser: UserInfo? = null, reason: DispatchReason = DispatchReason.UNKNOWN) {
        val onlineUserCount = userRepository.getOnlineUserCount()
        // 只有自己的时候，主屏展示自己
        if (onlineUserCount <= 1) {
            // With one or fewer online, the card gets an empty UserInfo and the reverse flag is
            // reset, so the next multi-user layout starts unswapped.
            dispatchMainUser(userRepository.getSelfUserInfo())
            dispatchCardUser(UserInfo())
            isReverse = false
            return
        }
        when (reason) {
            DispatchReason.SCREEN_SHARE_START -> {
                // sharingUser is set by the share-start collector just before this dispatch; a
                // sharer not found among the participants keeps the usual layout.
                val sharer = sharingUser ?: return dispatchUser(speakerUser)
                dispatchMainUser(sharer)
                dispatchCardUser(if (speakerUser == null || speakerUser.userIdL == UserInfo.INVALID_USER_ID) userRepository.getSelfUserInfo() else speakerUser)
                isReverse = false
            }
            DispatchReason.SCREEN_SHARE_STOP -> {
                // With two online, the main screen shows whichever cached participant is not self.
                // Example: a cache of [self, B] gives last = B, and [B, self] gives first = B.
                if (onlineUserCount == 2) {
                    // 如果是双人会议，主屏展示非自己的另外一个人
                    if (userRepository.getAllParticipantsFromCache().first().userIdL == userRepository.getSelfUserInfo().userIdL) {
                        dispatchMainUser(userRepository.getAllParticipantsFromCache().last())
                    } else {
                        dispatchMainUser(userRepository.getAllParticipantsFromCache().first())
                    }
                    // After a stop, sharingUser is usually null, which puts self on the card.
                    dispatchCardUser(if((sharingUser == null) || (speakerUser == null) || (speakerUser.userIdL == UserInfo.INVALID_USER_ID)) userRepository.getSelfUserInfo() else speakerUser)
                } else { // 多人情况
                    //主屏展示发言人
                    dispatchMainUser(if (speakerUser == null || speakerUser.userIdL == UserInfo.INVALID_USER_ID) userRepository.getSelfUserInfo() else speakerUser)
                    //副屏展示自己
                    dispatchCardUser(userRepository.getSelfUserInfo())
                }
                // Share stop always ends with the unswapped layout.
                isReverse = false
            }
            else -> {
                // 有用户共享屏幕时，默认主屏展示共享用户
                if (sharingUser != null) {
                    // When swapped during a share, the speaker candidate takes the main screen and
                    // the sharer moves to the card.
                    if (isReverse) { // 主屏用户卡片互换
                        dispatchMainUser(if (speakerUser == null || speakerUser.userIdL == UserInfo.INVALID_USER_ID) userRepository.getSelfUserInfo() else speakerUser)
                        //获取共享用户
                        dispatchCardUser(sharingUser!!)
                    } else { // 默认情况
                        // 共享屏幕用户展示在主屏幕
                        dispatchMainUser(sharingUser!!)
                        dispatchCardUser(if (speakerUser == null || speakerUser.userIdL == UserInfo.INVALID_USER_ID) userRepository.getSelfUserInfo() else speakerUser)
                    }
                } else { // 无共享屏幕
                    // 仅有两人时，展示另外一个人
                    if (onlineUserCount == 2) {
                        // In the two-person swapped case, the other participant goes to the card.
                        if (isReverse) {
                            if (userRepository.getAllParticipantsFromCache().first().userIdL == userRepository.getSelfUserInfo().userIdL) {
                                dispatchCardUser(userRepository.getAllParticipantsFromCache().last())
                            } else {
                                dispatchCardUser(userRepository.getAllParticipantsFromCache().first())
                            }
                            // 显示发言人
                            dispatchMainUser(if(sharingUser == null || speakerUser == null || speakerUser.userIdL == UserInfo.INVALID_USER_ID) userRepository.getSelfUserInfo() else speakerUser)
                        } else {
                            if (userRepository.getAllParticipantsFromCache().first().userIdL == userRepository.getSelfUserInfo().userIdL) {
                                dispatchMainUser(userRepository.getAllParticipantsFromCache().last())
                            } else {
                                dispatchMainUser(userRepository.getAllParticipantsFromCache().first())
                            }
                            dispatchCardUser(if((sharingUser == null) || (speakerUser == null) || (speakerUser.userIdL == UserInfo.INVALID_USER_ID)) userRepository.getSelfUserInfo() else speakerUser)
                        }
                    } else {
                        // With three or more online and no share, swapping puts self on the main
                        // screen. The speaker appears on the card, or self again if there is no
                        // speaker.
                        if (isReverse) {
                            // 多人且互换时，主屏展示自己，副屏展示发言人（没有发言人时展示自己）
                            dispatchMainUser(userRepository.getSelfUserInfo())
                            dispatchCardUser(if (speakerUser == null || speakerUser.userIdL == UserInfo.INVALID_USER_ID) userRepository.getSelfUserInfo() else speakerUser)
                        } else {
                            // 多人默认情况，主屏展示发言人，副屏展示自己
                            dispatchMainUser(if (speakerUser == null || speakerUser.userIdL == UserInfo.INVALID_USER_ID) userRepository.getSelfUserInfo() else speakerUser)
                            dispatchCardUser(userRepository.getSelfUserInfo())
                        }
                    }
                }
            }
        }
    }

    // 按缓存中的最新用户信息更新主屏用户
    private fun dispatchMainUser(data: UserInfo, force: Boolean = false) {
        // Re-queries the user by id so that the latest cached state is shown. An unknown id yields
        // an empty UserInfo, and copy() posts a new instance rather than the repository's object.
        val model = userRepository.queryUserById(data.userId) ?: UserInfo()
        if (force) {
            emitMainScreenShareStopLiveDataIfNeeded(model)
            _mainUserLiveData.value = model.copy()
        } else {
            // The lock is checked only on this non-forced path.
            if (!isReverse && hasLockSpeaker) {
                return//已锁定发言人且未互换时，不自动切换主屏
            }
            // Must run before the new value is set, because it compares against the user currently
            // on the main screen.
            emitMainScreenShareStopLiveDataIfNeeded(model)
            _mainUserLiveData.value = model.copy()
        }
    }

    /**
     * Card updates are not gated by the speaker lock. Both paths post a fresh copy of the
     * re-queried user.
     */
    private fun dispatchCardUser(data: UserInfo, force: Boolean = false) {
        val model = userRepository.queryUserById(data.userId) ?: UserInfo()
        if (force) {
            _cardUserLiveData.value = model.copy()
        } else {
            _cardUserLiveData.value = model.copy()
        }
    }

    // 如果本身主屏有用户共享，但新的主屏用户不在共享时，需要手动触发停止共享动作的回调
    private fun emitMainScreenShareStopLiveDataIfNeeded(data: UserInfo) {
        // Fires only on a sharing-to-non-sharing transition. Replacing one sharing user with
        // another sharing user emits nothing.
        if (!data.isScreenShare) {
            if (_mainUserLiveData.value?.isScreenShare == true) {
                _mainUserScreenShareStopLiveData.value = Unit
            }
        }
    }

    /**
     * Requires more than two online, no active share and immerse mode off.
     */
    fun isEnableShowLockSpeaker(): Boolean {
        //增加共享屏幕条件，共享屏幕模式下不展示发言人模式
        return userRepository.getOnlineUserCount() > 2 && sharingUser == null && !meetingStateRepository.isImmerseMode
    }

    /**
     * Uses the same user threshold as isEnableShowLockSpeaker (>= 3 is > 2 for integers) but
     * ignores immerse mode.
     */
    fun isEnableLockSpeaker(): Boolean {
        //增加共享屏幕条件，共享屏幕模式下不能支持手动锁定发言人
        return sharingUser == null && userRepository.getOnlineUserCount() >= 3
    }

    /**
     * The explicit JvmName keeps this property's getter from clashing with the function of the
     * same name on the JVM.
     */
    val isEnableShowLockSpeaker: Boolean
        @JvmName("isEnableShowLockSpeakerProperty") get() = isEnableShowLockSpeaker()

    val isEnableLockSpeaker: Boolean
        @JvmName("isEnableLockSpeakerProperty") get() = isEnableLockSpeaker()

    /**
     * Clears the flag first, so a refused lock returns false and leaves no stale lock behind.
     */
    fun lockSpeaker(userInfo: UserInfo? = null, cancelReverse: Boolean = false): Boolean {
        hasLockSpeaker = false
        if (!isEnableLockSpeaker()) return hasLockSpeaker
        //需要时取消主屏和卡片的互换
        if (cancelReverse) isReverse = false
        if (userInfo != null) {
            // Dispatches while the flag is still false; otherwise the non-forced dispatchMainUser
            // would drop the chosen user.
            dispatchUser(userInfo)
        }
        hasLockSpeaker = true
        // postValue delivers asynchronously, so observers may see this after later direct value
        // updates.
        _lockSpeakerLiveData.postValue(true)
        return hasLockSpeaker
    }

    /**
     * Returns early when no lock is held, so observers get no redundant false events.
     */
    internal fun unlockSpeaker() {
        if (!hasLockSpeaker) return
        hasLockSpeaker = false
        _lockSpeakerLiveData.postValue(false)
    }

    /**
     * Locking from here passes no user, so the current main user is the one that stays locked.
     */
    fun toggleLockSpeaker(): Boolean {
        if (hasLockSpeaker) {
            unlockSpeaker()
            return false
        } else {
            lockSpeaker()
            return true
        }
    }
}
