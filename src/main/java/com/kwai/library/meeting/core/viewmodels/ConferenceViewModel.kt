/*
 * Backs the conference screen by turning repository and RTC calls into observable state.
 * Construction reads the current conference info and then starts four long-running observers in
 * viewModelScope, and all of them are cancelled when the view model is cleared. Each public action
 * launches a coroutine that collects a repository flow, often through a map or collector object
 * built with this view model, which is how results reach the internal underscore fields. Leave and
 * close first move the RTC channel to PENDING_LEAVE synchronously, and only then send the request.
 */
package com.kwai.library.meeting.core.viewmodels

import android.app.Activity
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kwai.library.meeting.basic.SingleLiveEvent
import com.kwai.library.meeting.basic.asMutableLiveData
import com.kwai.library.meeting.core.data.im.ImParticipantPhoneCallMessage
import com.kwai.library.meeting.core.data.rtc.RtcConnectionStateMessage
import com.kwai.library.meeting.core.entity.conference.AbilityConfig
import com.kwai.library.meeting.core.entity.conference.ConferenceAppInfoConfig
import com.kwai.library.meeting.core.entity.conference.ConferenceConfig
import com.kwai.library.meeting.core.entity.conference.ConferenceInfo
import com.kwai.library.meeting.core.entity.conference.ConferenceInfoConfig
import com.kwai.library.meeting.core.entity.conference.ConferenceInvitationInfo
import com.kwai.library.meeting.core.entity.conference.ConferenceStartResponse
import com.kwai.library.meeting.core.entity.device.NetworkQuality
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.repository.ConferenceRepository
import com.kwai.library.meeting.core.repository.DefaultUserRepository
import com.kwai.library.meeting.core.repository.DeviceRepository
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.video.krtc.KWAryaStats
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ConferenceViewModel @Inject constructor(
  internal val rtc: Rtc,
  internal val userRepository: DefaultUserRepository,
  private val deviceRepository: DeviceRepository,
  internal val conferenceRepository: ConferenceRepository
) : ViewModel() {

  /**
   * Stays null until other code in the module stores a start result, since nothing in this class
   * assigns it.
   */
  internal var conferenceStartResponse: State<ConferenceStartResponse>? = null

  /**
   * The internal and public names point to the same SingleLiveEvent instance, so the internal one
   * is the write side and the public one is exposed to the screen under the same mutable type.
   */
  internal val _startLiveData = SingleLiveEvent<State<ConferenceStartResponse>>()
  val startLiveData: SingleLiveEvent<State<ConferenceStartResponse>> =
    _startLiveData

  // 是否就绪加入会议
  internal val _willJoinChannelLiveData = SingleLiveEvent<Boolean>()
  val willJoinChannelLiveData: SingleLiveEvent<Boolean> =
    _willJoinChannelLiveData

  /**
   * Plain MutableLiveData rather than SingleLiveEvent, so a new observer, for example after a
   * configuration change, receives the last leave state again.
   */
  internal val _leaveLiveData = MutableLiveData<State<Any>>()
  val leaveLiveData: MutableLiveData<State<Any>> = _leaveLiveData

  internal val _closeLiveData = MutableLiveData<State<Any>>()
  val closeLiveData: MutableLiveData<State<Any>> = _closeLiveData

  // 网络状态
  internal val _networkQualityLiveData = MutableLiveData<NetworkQuality>()
  val networkQualityLiveData: MutableLiveData<NetworkQuality> =
    _networkQualityLiveData

  /**
   * Filled by observeSelfNetworkQuality, which init launches, and not by the all-participant
   * quality stream.
   */
  internal val _selfNetworkQualityLiveData = MutableLiveData<NetworkQuality>()
  val selfNetworkQualityLiveData: MutableLiveData<NetworkQuality> =
    _selfNetworkQualityLiveData

  // rtc统计信息状态
  val rtcStatsLiveData: MutableLiveData<KWAryaStats.KWAryaRtcStats?> =
    deviceRepository.getRtcStatsMessageFlow().asMutableLiveData()

  /**
   * Converted once when the view model is built, so it follows the repository flow for the whole
   * life of the view model.
   */
  val rtcConnectionStateChangedLiveData: MutableLiveData<RtcConnectionStateMessage> =
    conferenceRepository.getRtcConnectionStateChangedFlow()
      .asMutableLiveData()

  val imPhoneCallStateLiveData: MutableLiveData<ImParticipantPhoneCallMessage> =
    conferenceRepository.getImPhoneCallStateFlow()
      .asMutableLiveData()

  // 更新会议topic
  internal val _updateTopicLiveData = SingleLiveEvent<State<Any>>()
  val updateTopicLiveData: SingleLiveEvent<State<Any>> = _updateTopicLiveData

  /**********************  入会页相关：  ***********************/
  // 我的会议号内容
  internal val _conferenceNumberInput = ObservableField<String>()
  val conferenceNumberInput: ObservableField<String> = _conferenceNumberInput

  // 房间的topicInput
  internal val _topicInput = ObservableField<String>()
  val topicInput: ObservableField<String> = _topicInput

  // 是否支持下拉
  private val _enableDragDown = MutableStateFlow<Boolean>(false)
  /**
   * Exposes the MutableStateFlow itself with no asStateFlow, so callers can also write it;
   * updateEnableDragDown is the setter this class offers.
   */
  val enableDragDown =
    _enableDragDown

  // 是否展示直播标识
  internal val _showLiveFlagFlow =
    MutableStateFlow(conferenceRepository.getConferenceInfo().living)
  /**
   * Read-only view; the starting value is the living flag read from the conference info at
   * construction.
   */
  val showLiveFlagFlow =
    _showLiveFlagFlow.asStateFlow()

  // 会议页面应用信息
  val appInfoList = ArrayList<ConferenceAppInfoConfig>()

  /** 能力集配置 */
  val abilityConfig: AbilityConfig?
    get() = conferenceRepository.getAbilityConfig()

  /**
   * Property initializers above this block run first in declaration order, so the LiveData
   * conversions and the live-flag flow exist before the observers start.
   */
  init {
    // A null scheduleId is sent as an empty string, while conferenceId is passed as it stands.
    getAppInfo(conferenceRepository.getConferenceInfo().scheduleId ?: "", conferenceRepository.getConferenceInfo().conferenceId)

    _topicInput.set(conferenceRepository.getDefaultTopic())
    // 监听直播状态
    viewModelScope.launch { observeLiveStateUpdates() }

    // 监听参会人的网络质量
    viewModelScope.launch { observeNetworkQuality() }

    // 监听RTC引擎的加入频道回调
    viewModelScope.launch { observeJoinChannelResult() }

    // 监听自己的网络质量
    viewModelScope.launch { observeSelfNetworkQuality() }
  }

  /**
   * Has no backing field, so each read asks the repository and reflects any updateConferenceConfig
   * call made since.
   */
  val conferenceConfig: ConferenceConfig
    get() = conferenceRepository.getConferenceConfig()


  fun updateConferenceConfig(config: ConferenceConfig) {
    conferenceRepository.updateConferenceConfig(config)
  }

  /**
   * The config keeps these flags as integers and only the value 1 counts as true, so 0 and 2 both
   * give false; the four helpers below follow the same rule.
   */
  fun defaultCloseCamera(): Boolean =
    conferenceRepository.getConferenceConfig().defaultCloseCamera == 1

  fun defaultCloseMic(): Boolean = conferenceRepository.getConferenceConfig().defaultMute == 1

  fun hasMuteAll(): Boolean = conferenceRepository.getConferenceConfig().muteAll == 1

  fun allowUnMute(): Boolean = conferenceRepository.getConferenceConfig().allowUnmute == 1

  fun allowUnMuteVideo(): Boolean =
    conferenceRepository.getConferenceConfig().allowOpenCamera == 1

  /** 以下网络调用相关 */

  // 加入系列会议
  fun join(
    activity: Activity,
    force: Boolean = false,
    onCancel: () -> Unit,
    onShowJoinPasswordDialog: () -> Unit,
    onRequestJoin: () -> Unit,
    onError: () -> Unit
  ) {
    // Returns at once, and the outcome is reported only through the callbacks passed to
    // JoinConferenceAction.
    viewModelScope.launch {
      joinInternal(
        onError,
        onShowJoinPasswordDialog,
        activity,
        onCancel,
        onRequestJoin,
        force
      )
    }
  }

  // 请求加入系列会议
  internal fun requestJoin(
    activity: Activity,
    force: Boolean = false,
    pwd: String? = null,
    clickCount: Int,
    onCancel: () -> Unit,
    onShowJoinPasswordDialog: () -> Unit,
    onRequestJoin: () -> Unit
  ) {
    // The inner call resolves to the other requestJoin, whose first parameter is the Boolean
    // force; this overload begins with an Activity, so it does not call itself.
    viewModelScope.launch {
      requestJoinInternal(
        force,
        pwd,
        onShowJoinPasswordDialog,
        activity,
        clickCount,
        onCancel,
        onRequestJoin
      )
    }
  }

  // 开始系列会议
  fun start(force: Boolean = false) {
    viewModelScope.launch {
      startInternal(force)
    }
  }

  // 查询邀请信息
  fun invitationInfo() {
    // Collects only to run the request and drops the values; the invitationInfo property reads the
    // result from the repository instead.
    viewModelScope.launch {
      conferenceRepository.invitationInfo().collect()
    }
  }

  // 结束系列会议
  fun close() {
    // Sets the channel state before launching, so it changes even if the coroutine never gets to
    // run the close request.
    rtc.moveToChannelState(Rtc.ChannelState.PENDING_LEAVE)
    viewModelScope.launch {
      closeInternal()
    }
  }

  // 离开系列会议
  fun leave(errorMessage: String = "") {
    rtc.moveToChannelState(Rtc.ChannelState.PENDING_LEAVE)
    viewModelScope.launch {
      leaveInternal(errorMessage)
    }
  }

  // 立刻离开系列会议
  fun leaveImmediately() {
    // Leaves the RTC channel right away instead of marking PENDING_LEAVE, and only then sends the
    // server-side leave.
    rtc.leaveChannel()
    viewModelScope.launch {
      leaveImmediatelyInternal()
    }
  }

  fun heartBeatReport() {
    // Runs on Dispatchers.IO rather than the main dispatcher that the other actions use.
    viewModelScope.launch(Dispatchers.IO) {
      HeartBeatReportStateMap(conferenceRepository.heartBeatReport())
        .collect(HeartBeatReportCollector())
    }
  }

  // 更新topic
  fun updateTopic(topic: String) {
    viewModelScope.launch {
      updateTopicInternal(topic)
    }
  }

  fun updateEnableDragDown(enable: Boolean) {
    _enableDragDown.value = enable
  }

  val conferenceInfo: ConferenceInfo
    get() = conferenceRepository.getConferenceInfo()

  val conferenceInfoNumber: String
    get() = conferenceRepository.getConferenceInfo().conferenceNumber

  /**
   * Takes the first cached participant marked as host and returns null when none is marked.
   */
  fun getHostUser(): UserInfo? =
    userRepository.getAllParticipantsFromCache().firstOrNull { it.isHost }

  /**
   * Compares by userIdL, so two UserInfo objects for the same user match even if they are separate
   * instances.
   */
  fun isHost(userInfo: UserInfo) = getHostUser()?.userIdL == userInfo.userIdL

  /**
   * The host id is turned into a String because getSelfUserId returns a String, so this compares
   * text such as "42" with "42".
   */
  val isHost: Boolean
    get() = getHostUser()?.userIdL.toString() == userRepository.getSelfUserId()

  val invitationInfo: ConferenceInvitationInfo?
    get() = conferenceRepository.getInvitationInfo()

  /************************ 以下为参会人的操作 ***********************************/

  fun muteAudio(userInfo: UserInfo) {
    viewModelScope.launch {
      // Only a failure is shown, as a toast.
      ConferenceViewModelMuteAudioFlow(conferenceRepository.muteAudio(userInfo))
        .collect(ConferenceViewModelMuteAudioCollector())
    }
  }

  /**
   * Like the other participant actions below, this wraps the repository flow in a map-or-collector
   * pair and collects it in viewModelScope, with no result kept in this class.
   */
  fun unMuteAudio(userInfo: UserInfo) {
    viewModelScope.launch {
      UnMuteAudioFlow(conferenceRepository.unMuteAudio(userInfo))
        .collect(UnMuteAudioCollector())
    }
  }

  fun rejectUnMuteAudio(userInfo: UserInfo) {
    viewModelScope.launch {
      RejectUnMuteAudioStateFlow(conferenceRepository.rejectUnMuteAudio(userInfo))
        .collect(RejectUnMuteAudioToastCollector())
    }
  }

  fun muteAllAudio(allowUnmute: Boolean) {
    viewModelScope.launch {
      ConferenceViewModelMuteAllAudioFlow(conferenceRepository.muteAllAudio(allowUnmute))
        .collect(ConferenceViewModelMuteAllAudioCollector())
    }
  }

  fun openCamera(userInfo: UserInfo) {
    viewModelScope.launch {
      OpenCameraStateFlow(conferenceRepository.openCamera(userInfo))
        .collect(OpenCameraToastCollector())
    }
  }

  fun closeCamera(userInfo: UserInfo) {
    viewModelScope.launch {
      ConferenceViewModelCloseCameraMap(conferenceRepository.closeCamera(userInfo))
        .collect(ConferenceViewModelCloseCameraCollector())
    }
  }

  fun rejectOpenCamera(userInfo: UserInfo) {
    viewModelScope.launch {
      RejectOpenCameraStateFlow(conferenceRepository.rejectOpenCamera(userInfo))
        .collect(RejectOpenCameraToastCollector())
    }
  }

  fun kickOut(userInfo: UserInfo) {
    viewModelScope.launch {
      KickOutStateMap(conferenceRepository.kickOut(userInfo))
        .collect(KickOutCollector())
    }
  }
  /********************************** 回调相关 ***************************/

  val netWorkQualityFlow: Flow<NetworkQuality>
    get() = deviceRepository.getNetworkQualityFlow()

  // 只保留自己的网络质量
  val selfNetWorkQualityFlow: Flow<NetworkQuality>
    get() = netWorkQualityFlow.filter { it.userIdL.toString() == userRepository.getSelfUserId() }

  /**
   * The empty collect runs the request and ignores every emission; ringOff and the hand controls
   * follow the same pattern.
   */
  fun ringUp() {
    viewModelScope.launch {
      conferenceRepository.ringUp().collect { }
    }
  }

  fun ringOff() {
    viewModelScope.launch {
      conferenceRepository.ringOff().collect { }
    }
  }

  /**
   * 控制联席主持人角色
   */
  fun controlCoHostRole(action: Int, userInfo: UserInfo) {
    viewModelScope.launch {
      controlCoHostRoleInternal(action, userInfo)
    }
  }

  fun controlHandRaise() {
    viewModelScope.launch {
      conferenceRepository.controlHandRaise().collect { }
    }
  }

  fun controlHandLower() {
    viewModelScope.launch {
      conferenceRepository.controlHandLower().collect { }
    }
  }

  /**
   * userInfo may be null and is passed to the repository unchanged.
   */
  fun controlHandPost(action: Int, userInfo: UserInfo?) {
    viewModelScope.launch {
      conferenceRepository.controlHandPost(action, userInfo).collect { }
    }
  }

  /**
   * 控制主持人移交
   */
  fun controlHostHandover(userInfo: UserInfo): Flow<State<Any>> =
    conferenceRepository.controlHostHandover(userInfo)

  /**
   * Returns a cold flow, so nothing is sent until the caller collects it, unlike the launch-based
   * actions above; the same holds for handover and config control.
   */
  fun controlHostWithdrawal(): Flow<State<Any>> =
    conferenceRepository.controlHostWithdrawal()

  /** 控制会议配置 */
  fun controlConferenceConfig(config: ConferenceConfig): Flow<State<Any>> =
    conferenceRepository.controlConferenceConfig(config)

  // 查询会议配置
  fun getConferenceInfoConfig(code: String): Flow<State<ConferenceInfoConfig>> =
    conferenceRepository.getConferenceInfoConfig(code)

  // 查询会议App列表
  fun getAppInfo(scheduledId: String, conferenceId: String) {
    // Called from init with the conference's own ids, and may also be called again later with
    // other ids.
    viewModelScope.launch {
      getAppInfoInternal(
        scheduledId,
        conferenceId,
      )
    }

  }

  /**
   * Parameters are reordered here to match JoinConferenceAction, which receives this view model
   * and runs the whole join flow in execute.
   */
  private suspend fun joinInternal(
    onError: () -> Unit,
    onShowJoinPasswordDialog: () -> Unit,
    activity: Activity,
    onCancel: () -> Unit,
    onRequestJoin: () -> Unit,
    force: Boolean
  ) {
    JoinConferenceAction(this, onError, onShowJoinPasswordDialog, activity, onCancel, onRequestJoin, force)
      .execute()
  }

  private suspend fun requestJoinInternal(
    force: Boolean,
    pwd: String?,
    onShowJoinPasswordDialog: () -> Unit,
    activity: Activity,
    clickCount: Int,
    onCancel: () -> Unit,
    onRequestJoin: () -> Unit
  ) {
    // Called in the coroutine launched by the public requestJoin, and passes clickCount through.
    requestJoin(force, pwd, onShowJoinPasswordDialog, activity, clickCount, onCancel, onRequestJoin)
  }

  private suspend fun startInternal(force: Boolean) {
    startConference(force)
  }

  private suspend fun closeInternal() {
    // The close collector receives this view model so it can publish results to the view model's
    // fields.
    ConferenceViewModelCloseMapFlow(conferenceRepository.close())
      .collect(ConferenceViewModelCloseCollector(this))
  }

  /**
   * Each repository resource is turned into a State before LeaveConferenceCollector passes it to
   * LeaveConferenceAction.
   */
  private suspend fun leaveInternal(errorMessage: String) {
    // An empty message keeps the server's error text.
    conferenceRepository.leave()
      .map { State.fromResource(it) }
      .collect(LeaveConferenceCollector(LeaveConferenceAction(this, errorMessage.takeIf { it.isNotEmpty() })))
  }

  private suspend fun leaveImmediatelyInternal() {
    leaveConferenceImmediately()
  }

  /**
   * UpdateTopicCollector gets this view model, which lets it reach the topic fields.
   */
  private suspend fun updateTopicInternal(topic: String) {
    UpdateTopicMapFlow(conferenceRepository.updateTopic(topic))
      .collect(UpdateTopicCollector(this))
  }

  private suspend fun controlCoHostRoleInternal(action: Int, userInfo: UserInfo) {
    controlCoHostRoleAndToast(action, userInfo)
  }

  /**
   * Runs in the coroutine launched by getAppInfo.
   */
  private suspend fun getAppInfoInternal(scheduledId: String, conferenceId: String) {
    fetchAppInfo(scheduledId, conferenceId)
  }
}
