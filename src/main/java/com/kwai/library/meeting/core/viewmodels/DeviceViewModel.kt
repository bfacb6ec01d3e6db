/*
 * Keeps the local camera, microphone and audio output in step with the device repository, and
 * reacts to headset, phone call, proximity sensor and screen events. Two ObservableFields hold the
 * wanted camera and microphone state. Their change callbacks, added in init, call the repository
 * to open or close the device and copy the value to LiveData, so initState, the toggle methods,
 * call handling and MicrophoneToggleConsumer all switch devices the same way. Audio output type 4
 * is turned into 3 both when types are set and when they are read. Headset and phone call
 * monitoring stop in onCleared; the wake lock and screen receiver need their own unregister calls.
 */
package com.kwai.library.meeting.core.viewmodels

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.projection.MediaProjection
import android.os.PowerManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kwai.library.meeting.basic.asMutableLiveData
import com.kwai.library.meeting.basic.headset.HeadsetMonitor
import com.kwai.library.meeting.basic.headset.HeadsetPlugListener
import com.kwai.library.meeting.basic.permission.PermissionUtils
import com.kwai.library.meeting.basic.phonecall.PhoneCallMonitor
import com.kwai.library.meeting.basic.widget.dialog.applyCustomSimpleDialogStyle
import com.kwai.library.meeting.core.network.Resource
import com.kwai.library.meeting.core.repository.ConferenceRepository
import com.kwai.library.meeting.core.repository.DeviceRepository
import com.kwai.library.meeting.core.repository.UserRepository
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog
import com.kwai.logger.KwaiLog
import com.kwai.video.krtc.rtcengine.RtcEngine
import com.velbeno.utility.GlobalConfig
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private const val TAG = "DeviceViewModel"

class DeviceViewModel @Inject constructor(
  internal val deviceRepository: DeviceRepository, internal val userRepository: UserRepository,
  internal val conferenceRepository: ConferenceRepository
) : ViewModel() {

  /**
   * Wanted camera state; setting a different value runs the callback in init, which opens or
   * closes the camera.
   */
  internal val _cameraState = ObservableField<Boolean>()
  /**
   * Camera state from before an incoming call turned the camera off; null when nothing is saved,
   * restored and then cleared once the call ends.
   */
  private var savedPreCameraState: Boolean? = null
  internal val _microPhoneState = ObservableField<Boolean>()
  /**
   * Microphone state from before a call went off-hook; null when nothing is saved, handled like
   * savedPreCameraState.
   */
  private var savedPreMicroPhoneState: Boolean? = null

  /**
   * Carries the failure message from openCamera; the flow has no replay, so a message emitted
   * while nothing collects is lost.
   */
  internal val _openCameraErrState = MutableSharedFlow<String>()

  /**
   * Type 4 is reported as 3 and repeats are dropped, so a change from 3 to 4 reaches observers as
   * no change.
   */
  private val _audioOutputTypeLiveData: MutableLiveData<Int> =
    deviceRepository.getAudioOutputTypeFlow().map { type -> if (type == 4) 3 else type }
      .distinctUntilChanged().asMutableLiveData()
  private val _cameraStateLiveData = MutableLiveData<Boolean>()
  private val _microPhoneStateLiveData = MutableLiveData<Boolean>()
  private val _headsetPlugLiveData = MutableLiveData<Boolean>()
  private val _blueToothHeadsetPlugLiveData = MutableLiveData<Boolean>()
  private val _phoneCallStateLiveData = MutableLiveData<Int>()

  var cameraState: ObservableField<Boolean> = _cameraState
  val microPhoneState: ObservableField<Boolean> = _microPhoneState
  val cameraStateLiveData: MutableLiveData<Boolean> = _cameraStateLiveData
  val audioOutputTypeLiveData: MutableLiveData<Int> = _audioOutputTypeLiveData
  val microPhoneStateLiveData: MutableLiveData<Boolean> = _microPhoneStateLiveData
  val headsetPlugLiveData: MutableLiveData<Boolean> = _headsetPlugLiveData
  val blueToothHeadsetPlugLiveData: MutableLiveData<Boolean> = _blueToothHeadsetPlugLiveData
  val phoneCallStateLiveData: MutableLiveData<Int> = _phoneCallStateLiveData
  val openCameraErrState: SharedFlow<String> = _openCameraErrState.asSharedFlow()

  private var headsetMonitor: HeadsetMonitor? = null
  private var phoneCallMonitor: PhoneCallMonitor? = null
  private var sensorManager: SensorManager? = null
  private var sensor: Sensor? = null
  private var powerManager: PowerManager? = null
  private var wakeLock: PowerManager.WakeLock? = null
  private var sensorEventListener: SensorEventListener? = null
  private var screenBroadcastReceiver: ScreenBroadcastReceiver? = null
  private var screenStateListener: ScreenStateListener? = null

  init {
    // ObservableField notifies only when the new value differs, so setting the same state again
    // neither reopens nor recloses the camera.
    _cameraState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
      override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        // Observers get the new value at once, while the device switch itself runs later in a
        // coroutine.
        _cameraStateLiveData.value = _cameraState.get()
        if (_cameraState.get()!!) {
          openCameraAndUnMuteStream()
        } else {
          closeCameraAndMuteStream()
        }
        KwaiLog.dm(
          "LOG_MODULE_DEVICE",
          "CAMERA_STATE",
          "camera state set to " + _cameraState.get()
        )
      }
    })
    microPhoneState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
      override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        // Unlike the camera callback, the LiveData here is written after the open or close
        // coroutine is launched.
        if (_microPhoneState.get()!!) {
          openMicrophone()
        } else {
          closeMicrophone()
        }
        _microPhoneStateLiveData.value = _microPhoneState.get()
      }
    })
    // Headset monitoring starts as soon as the view model exists.
    registerHeadsetPlugListener()
  }

  /**
   * Sets both wanted states, which fires the callbacks above; by default the camera turns on and
   * the microphone stays off, and a value equal to the current one fires nothing.
   */
  fun initState(enableCamera: Boolean = true, enableMicroPhone: Boolean = false) {
    _cameraState.set(enableCamera)
    _microPhoneState.set(enableMicroPhone)
  }

  /**
   * Picks the first available type in the order 5, 3, 4, falling back to 1 when the list is null
   * or has none of them; for example [1, 4] selects 4, which setAudioOutputType sends on as 3.
   */
  fun initAudioType(reason: String = "unknown") {
    val audioTypes = deviceRepository.getAllAudioOutputTypes()
    if (audioTypes != null && audioTypes.contains(5)) {
      setAudioOutputType(5, reason)
    } else if (audioTypes != null && audioTypes.contains(3)) {
      setAudioOutputType(3, reason)
    } else if (audioTypes != null && audioTypes.contains(4)) {
      setAudioOutputType(4, reason)
    } else {
      setAudioOutputType(1, reason)
    }
  }

  /**
   * Only opens the local device; a thrown error becomes a message on openCameraErrState, with a
   * fixed text when the exception has no message.
   */
  fun openCamera() {
    viewModelScope.launch {
      runCatching {
        deviceRepository.openCamera()
      }.onFailure {
        _openCameraErrState.emit(it.message ?: "open camera fail.")
      }
    }
  }

  fun openCameraAndUnMuteStream() {
    viewModelScope.launch {
      deviceRepository.openCameraAndUnMuteStream()
    }
  }

  /**
   * Opens the camera locally, then asks the conference repository to open the camera for the
   * current user and waits only for the first result; a Failed result with
   * ERR_CODE_LIMIT_VIDEO_STREAM closes the camera and mutes its stream, and any other result
   * leaves it open.
   */
  fun checkCameraLimitState() {
    viewModelScope.launch {
      deviceRepository.openCamera()
      val openCameraResult = conferenceRepository.openCamera(
        userRepository.getSelfUserInfo()
      ).first()
      if ((openCameraResult as? Resource.Failed)?.errorCode == ERR_CODE_LIMIT_VIDEO_STREAM) {
        deviceRepository.closeCameraAndMuteStream()
      }
    }
  }

  /**
   * Closes locally first, then tells the conference; the empty collect runs the returned flow to
   * completion and discards its values.
   */
  fun closeCamera() {
    viewModelScope.launch {
      deviceRepository.closeCamera()
      conferenceRepository.closeCamera(userRepository.getSelfUserInfo())
        .collect {}
    }
  }

  fun closeCameraAndMuteStream() {
    viewModelScope.launch {
      deviceRepository.closeCameraAndMuteStream()
      conferenceRepository.closeCamera(userRepository.getSelfUserInfo())
        .collect {}
    }
  }

  fun setFrontCamera() = deviceRepository.setFrontCamera()

  /**
   * Clicks are ignored unless the camera is on; a null state counts as off.
   */
  fun switchCameraOnClickListener() = View.OnClickListener {
    if (cameraState.get() != true) {
      return@OnClickListener
    }

    switchCamera()
  }

  fun switchCamera() {
    viewModelScope.launch {
      deviceRepository.switchCamera()
    }
  }

  fun setVideoEncoderConfig(config: RtcEngine.VideoEncoderConfiguration) =
    deviceRepository.setVideoEncoderConfig(config)

  fun openMicrophone() {
    viewModelScope.launch {
      deviceRepository.openMicrophone()
    }
  }

  fun closeMicrophone() {
    viewModelScope.launch {
      deviceRepository.closeMicrophone()
    }
  }

  fun enableDenoise() {
    viewModelScope.launch {
      deviceRepository.enableDenoise()
    }
  }

  @Deprecated("Use {@link setAudioOutputType (type )} instead.")
  fun switchToSpeakerphone() {
    viewModelScope.launch {
      deviceRepository.switchToSpeakerphone()
    }
  }

  fun setAudioOutputType(type: Int, reason: String = "unknown") {
    viewModelScope.launch {
      // 类型 4 统一按类型 3 处理
      val realType = if (type == 4) 3 else type
      deviceRepository.setAudioOutputType(realType, reason)

    }
  }

  /**
   * A null type from the repository counts as 1, and 4 is reported as 3, so the result is never 4.
   */
  fun getCurrentAudioOutputType(): Int {
    val audioType = deviceRepository.getAudioOutputType() ?: 1
    return if (audioType == 4) 3 else audioType
  }

  /**
   * Builds a list in the order 1, 3, 5, 2: 4 is merged into 3, and 2 is listed only when 3 is not.
   * Example: [1, 2, 4] gives [1, 3], [2, 5] gives [5, 2], and null gives an empty list.
   */
  fun getAllAudioOutputTypes(): List<Int> {
    val audioTypes = mutableListOf<Int>()
    val types = deviceRepository.getAllAudioOutputTypes()

    if (types != null && types.contains(1)) {
      audioTypes.add(1)
    }

    if ((types != null && types.contains(3))
      || (types != null && types.contains(4))
    ) {
      audioTypes.add(3)
    }

    if (types != null && types.contains(5)) {
      audioTypes.add(5)
    }

    if (!audioTypes.contains(3) &&
      !audioTypes.contains(4) &&
      (types != null && types.contains(2))
    ) {
      audioTypes.add(2)
    }

    return audioTypes
  }

  fun pauseCamera() {
    viewModelScope.launch {
      deviceRepository.pauseCamera()
    }
  }

  fun resumeCamera() {
    viewModelScope.launch {
      deviceRepository.resumeCamera()
    }
  }

  fun setFaceBeautyOptions(lighteningLevel: Float, smoothnessLevel: Float) =
    deviceRepository.setFaceBeautyOptions(lighteningLevel, smoothnessLevel)

  fun getLighteningLevel() = deviceRepository.getLighteningLevel()

  fun setLighteningLevel(lighteningLevel: Float) =
    deviceRepository.setLighteningLevel(lighteningLevel)

  fun getSmoothnessLevel() = deviceRepository.getSmoothnessLevel()

  fun setSmoothnessLevel(smoothnessLevel: Float) =
    deviceRepository.setSmoothnessLevel(smoothnessLevel)

  // Property forms of the beauty levels and audio outputs, for Kotlin callers.
  var lighteningLevel: Float
    /**
     * The JvmName renames keep these accessors from clashing with getLighteningLevel and
     * setLighteningLevel, which have the same JVM signatures; the properties below use the same
     * approach.
     */
    @JvmName("lighteningLevelProperty") get() = getLighteningLevel()
    @JvmName("lighteningLevelProperty") set(value) {
      setLighteningLevel(value)
    }

  var smoothnessLevel: Float
    @JvmName("smoothnessLevelProperty") get() = getSmoothnessLevel()
    @JvmName("smoothnessLevelProperty") set(value) {
      setSmoothnessLevel(value)
    }

  val currentAudioOutputType: Int
    @JvmName("currentAudioOutputTypeProperty") get() = getCurrentAudioOutputType()

  val allAudioOutputTypes: List<Int>
    @JvmName("allAudioOutputTypesProperty") get() = getAllAudioOutputTypes()

  val isPhoneCalling: Boolean
    @JvmName("isPhoneCallingProperty") get() = isPhoneCalling()

  fun startScreenCapture(mediaProjection: MediaProjection) =
    deviceRepository.startScreenCapture(mediaProjection)

  fun stopScreenCapture() =
    deviceRepository.stopScreenCapture()

  /**
   * Called only from init. postValue hands updates to the main thread; bluetooth plugs update both
   * LiveData, wired plugs only the first.
   */
  private fun registerHeadsetPlugListener() {
    if (headsetMonitor == null) {
      headsetMonitor = HeadsetMonitor()
    }

    headsetMonitor!!.registerHeadsetPlugReceiver(
      object : HeadsetPlugListener {
        override fun onPlug(isPlug: Boolean, isBluetooth: Boolean) {
          _headsetPlugLiveData.postValue(isPlug)
          if (isBluetooth) {
            _blueToothHeadsetPlugLiveData.postValue(isPlug)
          }
        }
      }
    )
  }

  private fun unregisterHeadsetPlugListener() {
    headsetMonitor?.unregisterHeadsetPlugReceiver()
  }

  /**
   * Ringing counts as calling, as does off-hook; only the idle state returns false.
   */
  fun isPhoneCalling(): Boolean {
    val telephonyManager =
      GlobalConfig.CONTEXT.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    return telephonyManager.callState != TelephonyManager.CALL_STATE_IDLE
  }

  fun registerPhoneCallListener() {
    if (phoneCallMonitor == null) {
      phoneCallMonitor = PhoneCallMonitor()
    }
    KwaiLog.dm("PhoneCallMonitor", "registerPhoneCallListener", "start")
    phoneCallMonitor!!.registerPhoneListener(object : PhoneStateListener() {
      override fun onCallStateChanged(state: Int, incomingNumber: String?) {
        super.onCallStateChanged(state, incomingNumber)
        _phoneCallStateLiveData.postValue(state)
        // Every call state is posted before this check, but the camera and microphone change only
        // while the conference channel is not IDEL.
        if (conferenceRepository.getCurrentChannelState() == Rtc.ChannelState.IDEL) {
          KwaiLog.dm(
            "PhoneCallMonitor",
            "onCallStateChanged",
            "state=$state", "Rtc.ChannelState.IDEL"
          )
          return
        }

        // 来电响铃时关闭摄像头，接通时关闭麦克风，通话结束后恢复之前的状态。
        when (state) {
          TelephonyManager.CALL_STATE_IDLE -> {
            KwaiLog.dm(
              "PhoneCallMonitor",
              "onCallStateChanged",
              "state=$state", "CALL_STATE_IDLE", "isPhoneCalling=${isPhoneCalling()}"
            )
            // The call state is read again from TelephonyManager, and nothing is restored while it
            // still shows a call; the microphone is restored before the camera, and both saved
            // values are cleared so the next call saves afresh.
            if (!isPhoneCalling()) {
              if (savedPreMicroPhoneState != null) {
                _microPhoneState.set(savedPreMicroPhoneState!!)
              }
              if (savedPreCameraState != null) {
                _cameraState.set(savedPreCameraState!!)
              }
              savedPreMicroPhoneState = null
              savedPreCameraState = null
            }
          }
          TelephonyManager.CALL_STATE_RINGING -> {
            // The elvis keeps the first saved value: on a second ring before idle the camera is
            // already false and would otherwise be saved as off. Example: camera on, two ring
            // events, saved value stays true.
            savedPreCameraState = savedPreCameraState ?: (_cameraState.get() ?: false)
            _cameraState.set(false)
            KwaiLog.dm(
              "PhoneCallMonitor",
              "onCallStateChanged",
              "state=$state", "CALL_STATE_RINGING"
            )
          }
          TelephonyManager.CALL_STATE_OFFHOOK -> {
            // Same rule for the microphone; a call that goes off-hook without ringing saves only
            // the microphone, and the camera stays as it was.
            savedPreMicroPhoneState = savedPreMicroPhoneState ?: (_microPhoneState.get() ?: false)
            _microPhoneState.set(false)
            KwaiLog.dm(
              "PhoneCallMonitor",
              "onCallStateChanged",
              "state=$state", "CALL_STATE_OFFHOOK"
            )
          }
        }
      }
    })
  }

  fun unregisterPhoneCallListener() {
    KwaiLog.dm("PhoneCallMonitor", "unregisterPhoneListener", "start")
    phoneCallMonitor?.unregisterPhoneListener()
  }

  /**
   * Wraps the given listener so each proximity reading first drives the wake lock and audio
   * output, then is forwarded. A reading of 0 acquires the lock if it is not held and switches
   * output to type 2; any other reading releases a held lock and switches to type 1.
   */
  fun registerWakeLock(listener: SensorEventListener) {
    sensorEventListener = object : SensorEventListener {
      override fun onSensorChanged(event: SensorEvent) {
        if (wakeLock != null) {
          if (event.values[0] == 0.0F) {
            if (!wakeLock!!.isHeld) {
              wakeLock!!.acquire()
              setAudioOutputType(
                2,
                "registerWakeLock " + wakeLock!!.isHeld
              )
            }
          } else if (wakeLock!!.isHeld) {
            wakeLock!!.release()
            setAudioOutputType(
              1,
              "registerWakeLock " + wakeLock!!.isHeld
            )
          }
        }

        listener.onSensorChanged(event)
      }

      override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        listener.onAccuracyChanged(sensor, accuracy)
      }
    }
    sensorManager =
      GlobalConfig.CONTEXT.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
    powerManager =
      GlobalConfig.CONTEXT.getSystemService(Context.POWER_SERVICE) as PowerManager
    // PROXIMITY_SCREEN_OFF_WAKE_LOCK lets the system turn the screen off while the lock is held
    // and something is near the sensor.
    wakeLock = powerManager?.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "DeviceViewModel")
    // On a device with no proximity sensor, sensor is null and registerListener returns false
    // without registering.
    sensorManager?.registerListener(
      sensorEventListener, sensor,
      SensorManager.SENSOR_DELAY_NORMAL
    )
  }

  /**
   * Uses the stored wrapper rather than the argument; a held lock is released without switching
   * the audio output back, and sensorManager and sensor are kept.
   */
  fun unregisterWakeLock(listener: SensorEventListener) {
    sensorManager?.unregisterListener(sensorEventListener)
    if (wakeLock != null && wakeLock!!.isHeld) {
      wakeLock!!.release()
    }
    wakeLock = null
    powerManager = null
  }

  /**
   * Each call creates and registers a new receiver and stores the listener it forwards to.
   */
  fun registerScreenState(context: Context, listener: ScreenStateListener) {
    screenStateListener = listener
    screenBroadcastReceiver = ScreenBroadcastReceiver()
    val intentFilter = IntentFilter().apply {
      addAction("android.intent.action.SCREEN_ON")
      addAction("android.intent.action.SCREEN_OFF")
      addAction("android.intent.action.USER_PRESENT")
    }
    context.registerReceiver(screenBroadcastReceiver, intentFilter)
  }

  fun unregisterScreenState(context: Context) {
    // The null check skips unregisterReceiver when nothing is stored, since that call throws
    // IllegalArgumentException for an unknown receiver.
    if (screenBroadcastReceiver != null) {
      context.unregisterReceiver(screenBroadcastReceiver)
    }

    screenBroadcastReceiver = null
    screenStateListener = null
  }

  /**
   * Forwards screen on, screen off and user present broadcasts to the current screenStateListener;
   * after unregisterScreenState clears it, late broadcasts do nothing.
   */
  private inner class ScreenBroadcastReceiver : BroadcastReceiver() {
    private var action: String? = null
    override fun onReceive(context: Context?, intent: Intent) {
      this.action = intent.action

      if (Intent.ACTION_SCREEN_ON == this.action) {
        screenStateListener?.onScreenOn()
      } else if (Intent.ACTION_SCREEN_OFF == this.action) {
        screenStateListener?.onScreenOff()
      } else if (Intent.ACTION_USER_PRESENT == this.action) {
        screenStateListener?.onUserPresent()
      }
    }
  }

  /**
   * 尝试切换麦克风状态，打开时先申请录音权限，获取到权限后再打开麦克风。
   */
  @SuppressLint("CheckResult")
  fun tryToggleMicrophoneState(
    activity: Activity,
    enable: Boolean,
    isHostOrCoHost: Boolean = false,
    allowUnMute: Boolean = true,
    hasRaiseHand: Boolean = false,
    listener: PopupInterface.OnVisibilityListener = PopupInterface.EMPTY_VISIBILITY_LISTENER,
    onError: (() -> Unit)? = null
  ) {
    // Turning on needs RECORD_AUDIO and MODIFY_AUDIO_SETTINGS and is ignored if the microphone is
    // already on; the consumer acts on the permission result, while turning off skips permissions
    // and host rules.
    if (enable) {
      if (_microPhoneState.get() == enable) return
      PermissionUtils.requestPermissionsWithRationale(
        activity,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.MODIFY_AUDIO_SETTINGS
      ).subscribe(
        MicrophoneToggleConsumer(this, isHostOrCoHost, allowUnMute, onError, hasRaiseHand, activity, listener, enable)
      )
    } else {
      _microPhoneState.set(false)
    }
  }

  @SuppressLint("CheckResult")
  fun tryToggleCameraState(
    activity: Activity,
    enable: Boolean,
    force: Boolean,
    isHostOrCoHost: Boolean = false,
    allowOpenCamera: Boolean = true,
    onError: (() -> Unit)? = null,
  ) {
    // A request matching the current state does nothing; a null state never matches, so either
    // direction goes ahead before any state is set.
    if (enable == _cameraState.get()) {
      return
    }
    if (enable) {
      // Turning on is allowed for hosts, when the host permits it, or when forced; otherwise
      // onError runs first and a dialog says the host does not allow video.
      if (isHostOrCoHost || allowOpenCamera || force) {
        PermissionUtils.requestPermissionsWithRationale(
          activity,
          Manifest.permission.CAMERA
        ).subscribe(CameraToggleConsumer(this, force, onError))
      } else {
        onError?.invoke()
        applyCustomSimpleDialogStyle(
          KSDialog.Builder(activity)
            .setTitleText("视频设置")
            .setContentText("主持人不允许您在会议中开启视频")
            .setPositiveText(com.kwai.library.meeting.core.R.string.known)
            .setExcluded(PopupInterface.Excluded.NOT_AGAINST)
            .setAddToWindow(true)
        ).show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
      }
    } else {
      _cameraState.set(false)
    }
  }


  /**
   * Only the headset and phone call listeners are released here.
   */
  override fun onCleared() {
    super.onCleared()
    unregisterHeadsetPlugListener()
    unregisterPhoneCallListener()
  }

  companion object {
    /**
     * Result code that makes checkCameraLimitState close the camera again.
     */
    const val ERR_CODE_LIMIT_VIDEO_STREAM = 10000005
  }

  /**
   * Implemented by callers of registerScreenState; ScreenBroadcastReceiver calls one method per
   * matching broadcast.
   */
  interface ScreenStateListener {
    fun onScreenOn()
    fun onScreenOff()
    fun onUserPresent()
  }
}
