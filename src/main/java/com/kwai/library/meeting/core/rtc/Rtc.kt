/*
 * Lazily creates one RTC engine and keeps the connection and channel state that callers read.
 * Outgoing calls (connect, joinChannel, device and view control) go straight to the engine.
 * connect and joinChannel create the engine on demand, and most other calls quietly do nothing
 * while it is absent. Engine callbacks come back through RtcEventHandler on the main thread into
 * the handle methods, which update channelId and channelState before passing the event on. Results
 * leave through shared flows without replay, and delayed remote-video mutes are kept as (channel,
 * user, job) entries that unmute and leaveChannel cancel.
 */
package com.kwai.library.meeting.core.rtc

import android.content.Context
import android.media.projection.MediaProjection
import android.view.View
import com.kwai.library.meeting.basic.RtcDeviceUtils
import com.kwai.library.meeting.basic.mainHandler
import com.kwai.library.meeting.core.data.UserDataSource
import com.kwai.library.meeting.core.data.im.ImCloudRecordRejectMessage
import com.kwai.library.meeting.core.data.im.ImCloudRecordRequestMessage
import com.kwai.library.meeting.core.data.im.ImCloudRecordUpdateMessage
import com.kwai.library.meeting.core.data.im.ImCommonToastMessage
import com.kwai.library.meeting.core.data.im.ImConferenceScheduleMessage
import com.kwai.library.meeting.core.data.im.ImHostLowerHandMessage
import com.kwai.library.meeting.core.data.im.ImInvitationMessage
import com.kwai.library.meeting.core.data.im.ImKickOffMessage
import com.kwai.library.meeting.core.data.im.ImLivestreamStateUpdateMessage
import com.kwai.library.meeting.core.data.im.ImMuteCameraMessage
import com.kwai.library.meeting.core.data.im.ImMuteMicMessage
import com.kwai.library.meeting.core.data.im.ImNoAnswerMessage
import com.kwai.library.meeting.core.data.im.ImParticipantLowerHandMessage
import com.kwai.library.meeting.core.data.im.ImParticipantPhoneCallMessage
import com.kwai.library.meeting.core.data.im.ImParticipantRaiseHandMessage
import com.kwai.library.meeting.core.data.im.ImRefuseOpenCameraMessage
import com.kwai.library.meeting.core.data.im.ImRefuseOpenMicMessage
import com.kwai.library.meeting.core.data.im.ImRequestOpenCameraMessage
import com.kwai.library.meeting.core.data.im.ImRequestOpenMicMessage
import com.kwai.library.meeting.core.data.im.ImScreenSharingMessage
import com.kwai.library.meeting.core.data.im.ImScreenStopSharingMessage
import com.kwai.library.meeting.core.data.im.ImUpdateConferenceCohostMessage
import com.kwai.library.meeting.core.data.im.ImUpdateConferenceConfigMessage
import com.kwai.library.meeting.core.data.im.ImUpdateConferenceHostMessage
import com.kwai.library.meeting.core.data.im.ImUpdateConferenceMessage
import com.kwai.library.meeting.core.data.im.ImUpdateConferenceTopicMessage
import com.kwai.library.meeting.core.data.im.ImUpdateParticipantsMessage
import com.kwai.library.meeting.core.data.im.ImUpdateQarthUserProfileMessage
import com.kwai.library.meeting.core.data.im.ImUpdateQarthUserPwdMessage
import com.kwai.library.meeting.core.data.im.ImUpdateScheduledConferenceMessage
import com.kwai.library.meeting.core.data.rtc.RtcConnectionStateMessage
import com.kwai.library.meeting.core.data.rtc.RtcScreenCaptureSizeMessage
import com.kwai.library.meeting.core.entity.device.NetworkQuality
import com.kwai.logger.KwaiLog
import com.kwai.video.krtc.KWAryaStats
import com.kwai.video.krtc.rtcengine.RtcEngine
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * TOKEN goes to joinChannel, and APP_ID with APP_NAME go to RtcEngine.create; the websocket in
 * connect uses the signed-in user's own token instead.
 */
private const val TOKEN = "YOUR_RTC_TOKEN"
private const val APP_ID = "YOUR_RTC_APP_ID"
private const val APP_NAME = "KWAI_MEETING"
private const val LOG_FILE_NAME = "rtc.log"
private const val LOG_FILE_SIZE = 30 * 1024
private const val NETWORK_QUALITY_DETECT_DELAY_TIME = 3 * 1000L

/**
 * With true, createLocalVideoView and createRemoteVideoView both return the engine's TextureView;
 * with false they would return a bare View.
 */
private const val USE_TEXTUREVIEW = true
/**
 * Handler tokens: each one tags the delayed posts of one kind, so a single
 * removeCallbacksAndMessages call drops them all. The reconnect token's text must stay equal to
 * the literal that RtcEventHandler.onWebsocketFail posts with, or disconnect and
 * destroyRtcEngineExt will no longer cancel a pending reconnect.
 */
private const val TOKEN_DELAY_DELIVER_RTC_STATICS = "TOKEN_DELAY_DELIVER_RTC_STATICS"
private const val TOKEN_DELAY_CONNECT_WHEN_SOCKET_FAILED =
  "TOKEN_DELAY_CONNECT_WHEN_SOCKET_FAILED"
private const val TOKEN_DELAY_DELIVER_NETWORK_QUALITY = "TOKEN_DELAY_DELIVER_NETWORK_QUALITY"

/**
 * The meeting's RTC and signalling channel: wraps the RTC engine, keeps the channel and conference
 * state, and hands the engine's events to [UserDataSource] and to the flows the repositories read.
 * The websocket carries the server's push messages, which reach the typed im*Flow flows.
 */
@Singleton
class Rtc @Inject constructor(
  @ApplicationContext private val context: Context,
  val userDataSource: UserDataSource,
) {
  /**
   * IDEL is the start and the state after a refused leave, a reported leave or destroy. CONNECTED
   * is set here by handleJoinChannelSuccess. PENDING_LEAVE is never set inside this class and
   * comes only through moveToChannelState, which accepts any value.
   */
  enum class ChannelState {
    IDEL,
    CONNECTED,
    PENDING_LEAVE,
  }

  companion object {
    @JvmStatic
    fun getDeviceId(context: Context): String = RtcDeviceUtils.getDeviceId(context)

    @JvmStatic
    fun createLocalVideoView(context: Context): View = createVideoView(context)

    @JvmStatic
    fun createRemoteVideoView(context: Context): View = createVideoView(context)

    private fun createVideoView(context: Context): View =
      if (USE_TEXTUREVIEW) RtcEngine.createTextureView(context) else View(context)
  }

  /**
   * Created once and handed to every engine this class creates, so callbacks from a recreated
   * engine still land in the same Rtc.
   */
  private val eventHandler = RtcEventHandler(this)
  private var rtcEngine: RtcEngine? = null
  /**
   * Each entry is (channel id at scheduling time, user id, delayed mute job). Entries leave the
   * list when their job runs, when a later mute or unmute call cancels them, or when leaveChannel
   * cancels them all.
   */
  private val pendingMuteRemoteVideoJobs = ArrayList<Triple<String, String, Job>>()

  /**
   * hasConnected turns true in RtcEventHandler.onWebsocketOpen. isConnecting covers the gap
   * between connect() and that callback, so a second connect() in between does nothing.
   * disconnect, destroy and the failure retry clear both.
   */
  var hasConnected = false
  var isConnecting = false
  /**
   * Set by joinChannel before the engine answers and again on join success. Cleared by
   * handleLeaveChannel, by a leave the engine refuses and by destroyRtcEngineExt. Delayed mutes
   * compare against it and self user-state updates are keyed by it, so they may see null outside a
   * channel.
   */
  var channelId: String? = null
  /**
   * Only stored here, never read; destroyRtcEngineExt leaves it untouched.
   */
  var conferenceId: String? = null
  var channelState = ChannelState.IDEL
  var joinChannelTime = 0L
  /**
   * Kept outside the engine so a newly created engine starts with the same setting;
   * createRtcEngineExt replays it and nothing else.
   */
  var enableSpeakerphone = true
  val isEnableSpeakerphone: Boolean
    get() = enableSpeakerphone
  /**
   * Null until setAudioOutputType runs or the engine reports a device change; on that report a
   * missing engine keeps the previous value.
   */
  var audioOutputType: Int? = null
  val allAudioOutputTypes: IntArray?
    get() = rtcEngine?.allAudioOutputTypes
  /**
   * Each setter pushes both levels. Starting from 0 and 0, setFaceBeautyOptions(0.5f, 0.3f) sends
   * (0.5, 0) and then (0.5, 0.3). Without an engine the values are only stored, and
   * createRtcEngineExt does not apply them later.
   */
  var lighteningLevel = 0f
    set(value) {
      field = value
      rtcEngine?.setBeautyOptions(value, smoothnessLevel)
    }
  var smoothnessLevel = 0f
    set(value) {
      field = value
      rtcEngine?.setBeautyOptions(lighteningLevel, value)
    }

  /**
   * No replay and room for 64 undelivered values. A collector sees only what is emitted after it
   * subscribes, and tryEmit returns false, dropping the value, once a slow collector has 64
   * pending.
   */
  val audioOutputTypeFlow = MutableSharedFlow<Int>(extraBufferCapacity = FLOW_BUFFER)
  val rtcConnectionStateChangedFlow = MutableSharedFlow<RtcConnectionStateMessage>(extraBufferCapacity = FLOW_BUFFER)
  val rtcDebugInfoFlow = MutableSharedFlow<String>(extraBufferCapacity = FLOW_BUFFER)
  val rtcJoinChannelResultFlow = MutableSharedFlow<Int>(extraBufferCapacity = FLOW_BUFFER)
  val rtcNetworkStatusFlow = MutableSharedFlow<NetworkQuality>(extraBufferCapacity = FLOW_BUFFER)
  val rtcStatsFlow = MutableSharedFlow<KWAryaStats.KWAryaRtcStats>(extraBufferCapacity = FLOW_BUFFER)
  val rtcScreenCaptureSizeFlow = MutableSharedFlow<RtcScreenCaptureSizeMessage>(extraBufferCapacity = FLOW_BUFFER)

  /**
   * Nothing in this class emits into these; imChatFlow carries raw text while the others carry
   * typed messages.
   */
  val imChatFlow = MutableSharedFlow<String>(extraBufferCapacity = FLOW_BUFFER)
  val imCommonToastFlow = MutableSharedFlow<ImCommonToastMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imInvitationFlow = MutableSharedFlow<ImInvitationMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imKickOffFlow = MutableSharedFlow<ImKickOffMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imMuteCameraFlow = MutableSharedFlow<ImMuteCameraMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imMuteMicFlow = MutableSharedFlow<ImMuteMicMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imNoAnswerFlow = MutableSharedFlow<ImNoAnswerMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imRefuseOpenCameraFlow = MutableSharedFlow<ImRefuseOpenCameraMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imRefuseOpenMicFlow = MutableSharedFlow<ImRefuseOpenMicMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imRequestOpenCameraFlow = MutableSharedFlow<ImRequestOpenCameraMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imRequestOpenMicFlow = MutableSharedFlow<ImRequestOpenMicMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imScreenSharingFlow = MutableSharedFlow<ImScreenSharingMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imScreenStopSharingFlow = MutableSharedFlow<ImScreenStopSharingMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imUpdateConferenceHostFlow = MutableSharedFlow<ImUpdateConferenceHostMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imUpdateConferenceFlow = MutableSharedFlow<ImUpdateConferenceMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imUpdateConferenceTopicFlow = MutableSharedFlow<ImUpdateConferenceTopicMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imUpdateParticipantsFLow = MutableSharedFlow<ImUpdateParticipantsMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imCloudRecordStateUpdateFlow = MutableSharedFlow<ImCloudRecordUpdateMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imCloudRecordRequestFlow = MutableSharedFlow<ImCloudRecordRequestMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imCloudRecordRejectFlow = MutableSharedFlow<ImCloudRecordRejectMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imPhoneCallStateFlow = MutableSharedFlow<ImParticipantPhoneCallMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imConferenceScheduleFlow = MutableSharedFlow<ImConferenceScheduleMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imLiveStateUpdateFlow = MutableSharedFlow<ImLivestreamStateUpdateMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imScheduledConferenceInvitedFlow = MutableSharedFlow<ImUpdateScheduledConferenceMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imUpdateQarthUserProfileFlow = MutableSharedFlow<ImUpdateQarthUserProfileMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imUpdateQarthUserPwdFlow = MutableSharedFlow<ImUpdateQarthUserPwdMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imBeforeUpdateConferenceCohostFlow = MutableSharedFlow<ImUpdateConferenceCohostMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imUpdateConferenceCohostFlow = MutableSharedFlow<ImUpdateConferenceCohostMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imUpdateConferenceConfigFlow = MutableSharedFlow<ImUpdateConferenceConfigMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imParticipantLowerHandFlow = MutableSharedFlow<ImParticipantLowerHandMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imParticipantRaiseHandFlow = MutableSharedFlow<ImParticipantRaiseHandMessage>(extraBufferCapacity = FLOW_BUFFER)
  val imHostLowerHandFlow = MutableSharedFlow<ImHostLowerHandMessage>(extraBufferCapacity = FLOW_BUFFER)

  /*----------------- engine and signalling -----------------*/

  fun createRtcEngineExt() {
    // Once an engine exists, repeated calls do nothing, which lets connect and joinChannel each
    // call this first whichever runs first.
    if (rtcEngine == null) {
      rtcEngine = RtcEngine.create(context, APP_ID, APP_NAME, eventHandler).apply {
        setEnableSpeakerphone(enableSpeakerphone)
      }
      KwaiLog.dm("LOG_MODULE_RTC", "RTC", "createRtcEngineExt, log ${File(context.filesDir, LOG_FILE_NAME)} $LOG_FILE_SIZE")
    }
  }

  fun destroyRtcEngineExt() {
    // A queued reconnect is cancelled first because its connect() call would otherwise build a
    // fresh engine two seconds after destroy. conferenceId, the pending mute jobs and the beauty
    // levels are kept.
    mainHandler.removeCallbacksAndMessages(TOKEN_DELAY_CONNECT_WHEN_SOCKET_FAILED)
    rtcEngine?.destroy()
    rtcEngine = null
    hasConnected = false
    isConnecting = false
    channelId = null
    channelState = ChannelState.IDEL
  }

  /** Opens the signalling websocket as the logged-in user; does nothing while one is open. */
  fun connect() {
    createRtcEngineExt()
    // A connect while a socket is open or opening returns here, but the engine has already been
    // created above.
    if (hasConnected || isConnecting) {
      return
    }
    isConnecting = true
    rtcEngine?.connect(userDataSource.selfUserInfo.token, getDeviceId(context))
  }

  fun disconnect() {
    // A pending reconnect would reopen the socket after the caller asked to close it, so it is
    // dropped before disconnecting.
    mainHandler.removeCallbacksAndMessages(TOKEN_DELAY_CONNECT_WHEN_SOCKET_FAILED)
    rtcEngine?.disconnect()
    hasConnected = false
    isConnecting = false
  }

  fun isConnected(): Boolean = hasConnected

  fun sendMessage(message: String) {
    rtcEngine?.sendMessage(message)
  }

  /** Joins the conference's channel; the result arrives in [rtcJoinChannelResultFlow]. */
  fun joinChannel(channelId: String) {
    createRtcEngineExt()
    this.channelId = channelId
    // A missing engine counts as -1. A result of -1 is logged and emitted to
    // rtcJoinChannelResultFlow, while 0 emits nothing here and the state moves to CONNECTED only
    // when handleJoinChannelSuccess runs. channelId stays set in either case.
    val result = rtcEngine?.joinChannel(TOKEN, channelId, userDataSource.getSelfUserId()) ?: -1
    if (result != 0) {
      KwaiLog.em("LOG_MODULE_RTC", "joinChannel", "failed, $result")
      rtcJoinChannelResultFlow.tryEmit(result)
    }
  }

  fun leaveChannel() {
    // Posts tagged with these tokens are dropped so no network quality or stats delivery arrives
    // after leaving, and every pending delayed mute is cancelled.
    mainHandler.removeCallbacksAndMessages(TOKEN_DELAY_DELIVER_NETWORK_QUALITY)
    mainHandler.removeCallbacksAndMessages(TOKEN_DELAY_DELIVER_RTC_STATICS)
    pendingMuteRemoteVideoJobs.forEach { it.third.cancel() }
    pendingMuteRemoteVideoJobs.clear()
    // A missing engine gives null, which also differs from 0, so the local state is reset at once.
    // When the engine returns 0, channelId and the state stay until handleLeaveChannel runs.
    if (rtcEngine?.leaveChannel() != 0) {
      // not in a channel at the engine: nothing will report the leave
      channelId = null
      channelState = ChannelState.IDEL
    }
  }

  fun moveToChannelState(state: ChannelState) {
    channelState = state
  }

  fun getCurrentChannelState(): ChannelState = channelState

  fun updateConferenceId(conferenceId: String?) {
    this.conferenceId = conferenceId
  }

  /*----------------- devices -----------------*/

  /** Opens or closes the camera; the user's own camera state follows it. */
  fun enableLocalVideo(enable: Boolean) {
    // User state is updated before the engine call and with the current channelId, so it changes
    // even without an engine and may be keyed by null before a join.
    userDataSource.updateVideoState(channelId, userDataSource.getSelfUserId(), enable)
    rtcEngine?.enableLocalVideo(enable)
  }

  fun startPreview() {
    rtcEngine?.startPreview()
  }

  fun stopPreview() {
    rtcEngine?.stopPreview()
  }

  fun setFrontCamera() {
    rtcEngine?.setFrontCamera(true)
  }

  fun switchCamera() {
    rtcEngine?.switchCamera()
  }

  fun pauseCamera() {
    rtcEngine?.pauseCamera()
  }

  fun resumeCamera() {
    rtcEngine?.resumeCamera()
  }

  fun changeCapturerFormat(width: Int, height: Int, frameRate: Int) {
    rtcEngine?.changeCapturerFormat(width, height, frameRate)
  }

  fun muteLocalVideoStream() {
    rtcEngine?.muteLocalVideoStream(true)
  }

  fun unmuteLocalVideoStream() {
    rtcEngine?.muteLocalVideoStream(false)
  }

  /** The user's own microphone state follows the open and close. */
  fun openMicrophone() {
    // Same order as enableLocalVideo: the user's audio state changes first, even when no engine
    // exists.
    userDataSource.updateAudioState(channelId, userDataSource.getSelfUserId(), true)
    rtcEngine?.muteLocalAudioStream(false)
  }

  fun closeMicrophone() {
    userDataSource.updateAudioState(channelId, userDataSource.getSelfUserId(), false)
    rtcEngine?.muteLocalAudioStream(true)
  }

  fun enableDenoise() {
    rtcEngine?.enableDenoise(true)
  }

  fun setEnableSpeakerPhone(enable: Boolean) {
    enableSpeakerphone = enable
    rtcEngine?.setEnableSpeakerphone(enable)
  }

  fun setAudioOutputType(type: Int, reason: String) {
    KwaiLog.dm("LOG_MODULE_RTC", "RTC", "setAudioOutputType $type, $reason")
    // Remembered as the fallback for handleAudioOutputDeviceChanged when no engine can be read.
    audioOutputType = type
    rtcEngine?.setAudioOutputType(type)
  }

  /**
   * Goes through the two property setters, so the engine gets two setBeautyOptions calls;
   * lighteningLevel shows the values.
   */
  fun setFaceBeautyOptions(lighteningLevel: Float, smoothnessLevel: Float) {
    this.lighteningLevel = lighteningLevel
    this.smoothnessLevel = smoothnessLevel
  }

  fun startScreenCapture(mediaProjection: MediaProjection) {
    rtcEngine?.startScreenCapture(mediaProjection)
  }

  fun stopScreenCapture() {
    rtcEngine?.stopScreenCapture()
  }

  fun setVideoEncoderConfig(config: RtcEngine.VideoEncoderConfiguration?) {
    config?.let { rtcEngine?.setVideoEncoderConfiguration(it) }
  }

  /*----------------- video views -----------------*/

  fun bindLocalVideoView(userId: String, view: View) {
    rtcEngine?.setupLocalVideo(view, userId)
  }

  fun unbindLocalVideoView(view: View) {
    rtcEngine?.removeLocalVideo(view)
  }

  fun clearLocalVideoView() {
    rtcEngine?.removeLocalVideo(null)
  }

  fun bindRemoteVideoView(view: View, userId: String) {
    rtcEngine?.setupRemoteVideo(view, userId)
  }

  /** Binds the user's screen share when the user is sharing, else the user's camera. */
  fun bindRemoteVideoOrScreenView(view: View, userId: String) {
    rtcEngine?.setupRemoteVideo(view, userId)
  }

  fun unbindRemoteVideoView(view: View, userId: String) {
    rtcEngine?.removeRemoteVideo(view, userId)
  }

  /** Stops receiving the user's video, after pendingDuration ms when that is positive. */
  fun muteRemoteVideoStream(userId: String, pendingDuration: Int) {
    // The channel is captured now so the timer can tell whether the request still applies; with no
    // channel nothing is muted or cancelled.
    val channel = channelId ?: return
    // filter builds a copy, so removing from the list inside forEach does not disturb the
    // iteration. Earlier entries the mute predicate accepts for this user are cancelled before a
    // new one is added.
    pendingMuteRemoteVideoJobs.filter { MuteRemoteVideoStreamPredicate<Any>(userId).test(it) }.forEach {
      it.third.cancel()
      pendingMuteRemoteVideoJobs.remove(it)
    }
    // A zero or negative duration mutes at once without adding an entry.
    if (pendingDuration <= 0) {
      rtcEngine?.muteRemoteVideoStream(userId, true)
      return
    }
    lateinit var entry: Triple<String, String, Job>
    // Started lazily so that entry is assigned and listed before the body can run and remove it.
    // The job runs on the main thread outside any lifecycle scope, and only the list cancels it.
    val job = CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.LAZY) {
      delay(pendingDuration.toLong())
      pendingMuteRemoteVideoJobs.remove(entry)
      // Example: scheduled with 3000 in channel c1. If channelId is still c1 after 3 s the mute
      // happens, but after a leave (null) or a join of c2 it is skipped.
      if (channelId == channel) {
        rtcEngine?.muteRemoteVideoStream(userId, true)
      }
    }
    entry = Triple(channel, userId, job)
    pendingMuteRemoteVideoJobs.add(entry)
    job.start()
  }

  fun unmuteRemoteVideoStream(userId: String) {
    // Matches on user id only, so the user's pending mutes are cancelled whatever channel they
    // were scheduled in.
    val predicate = UnmuteRemoteVideoStreamPredicate<Any>(userId)
    pendingMuteRemoteVideoJobs.filter { predicate.test(it) }.forEach {
      it.third.cancel()
      pendingMuteRemoteVideoJobs.remove(it)
    }
    rtcEngine?.muteRemoteVideoStream(userId, false)
  }

  fun setRemoteVideoStreamType(userId: String, low: Boolean) {
    rtcEngine?.setRemoteVideoStreamType(userId, low)
  }

  /*----------------- engine events, on the main thread -----------------*/

  fun handleWebsocketClose(message: String?, status: Int) = onWebsocketClose(this, message, status)

  suspend fun handleWebsocketRecvMessage(message: String) = onWebsocketRecvMessage(message)

  suspend fun handleDebugInfo(debugInfo: String?) = onDebugInfo(debugInfo)

  suspend fun handleConnectionStateChanged(state: Int, reason: Int, channelId: String?) =
    onConnectionStateChanged(state, reason, channelId)

  /**
   * channelId and CONNECTED are set before onJoinChannelSuccess runs, so anything it reads already
   * sees the joined channel.
   */
  suspend fun handleJoinChannelSuccess(channelId: String) {
    this.channelId = channelId
    channelState = ChannelState.CONNECTED
    onJoinChannelSuccess(channelId)
  }

  suspend fun handleError(error: Int) = onError(error)

  /**
   * The local state is cleared before eventHandler.onLeaveChannel() runs; this mirrors the
   * refused-leave branch in leaveChannel.
   */
  suspend fun handleLeaveChannel() {
    channelId = null
    channelState = ChannelState.IDEL
    eventHandler.onLeaveChannel()
  }

  fun handleActiveSpeaker(speakerUids: ArrayList<String>) = onActiveSpeaker(speakerUids)

  fun handleUserJoined(userId: String?, channelId: String?) = onUserJoined(this, userId, channelId)

  fun handleUserOffline(userId: String?, channelId: String?, reason: Int) =
    onUserOffline(this, userId, channelId, reason)

  suspend fun handleRemoteAudioMute(userId: String?, channelId: String?, mute: Boolean) =
    eventHandler.onRemoteAudioMute(userId, channelId, mute)

  fun handleRemoteVideoMute(userId: String?, elapsed: Int, reason: Int, mute: Boolean, channelId: String?) =
    onRemoteVideoMute(this, userId, elapsed, reason, mute, channelId)

  suspend fun handleRemoteScreenCaptureStarted(userId: String) =
    eventHandler.onRemoteScreenCaptureStarted(userId)

  suspend fun handleRemoteScreenCaptureStopped(userId: String) =
    eventHandler.onRemoteScreenCaptureStopped(userId)

  suspend fun handleLocalScreenCaptureStarted() = eventHandler.onLocalScreenCaptureStarted()

  suspend fun handleLocalScreenCaptureStopped() = eventHandler.onLocalScreenCaptureStopped()

  suspend fun handleScreenCaptureSizeChanged(userId: String?, width: Int, height: Int) =
    onScreenCaptureSizeChanged(this, userId, width, height)

  suspend fun handleAudioOutputDeviceChanged() {
    // Reads the engine's current type; with no engine the previous value is kept.
    audioOutputType = rtcEngine?.audioOutputType ?: audioOutputType
    onAudioOutputDeviceChanged()
  }

  suspend fun handleNetworkQuality(userId: Long, txQuality: Int, rxQuality: Int, channelId: String) =
    eventHandler.onNetworkQuality(userId, txQuality, rxQuality, channelId)

  fun handleRtcStats(stats: KWAryaStats.KWAryaRtcStats) = onRtcStats(this, stats)
}

private const val FLOW_BUFFER = 64
