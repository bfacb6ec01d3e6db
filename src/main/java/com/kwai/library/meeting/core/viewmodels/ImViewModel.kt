/*
 * Republishes instant-message events from ImRepository to UI observers and passes connection
 * control straight through to that repository. Each repository flow is turned into LiveData by
 * asMutableLiveData and held in a private backing field. It is then exposed under a public name,
 * sometimes narrowed to read-only LiveData. The init block starts three collectors in
 * viewModelScope, which stop when the ViewModel is cleared. One copies mute-camera messages into a
 * SingleLiveEvent, and the other two reload conference invitation info or the user's own info when
 * the matching message arrives.
 */
package com.kwai.library.meeting.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kwai.library.meeting.basic.SingleLiveEvent
import com.kwai.library.meeting.basic.asMutableLiveData
import com.kwai.library.meeting.core.data.im.ImHostLowerHandMessage
import com.kwai.library.meeting.core.data.im.ImMuteCameraMessage
import com.kwai.library.meeting.core.data.im.ImParticipantLowerHandMessage
import com.kwai.library.meeting.core.data.im.ImParticipantRaiseHandMessage
import com.kwai.library.meeting.core.data.im.ImUpdateConferenceCohostMessage
import com.kwai.library.meeting.core.data.im.ImUpdateConferenceConfigMessage
import com.kwai.library.meeting.core.data.im.ImUpdateQarthUserPwdMessage
import com.kwai.library.meeting.core.repository.ConferenceRepository
import com.kwai.library.meeting.core.repository.ImRepository
import com.kwai.library.meeting.core.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ImViewModel @Inject constructor(
  private val userRepository: UserRepository,
  private val imRepository: ImRepository,
  private val conferenceRepository: ConferenceRepository
) : ViewModel() {

  /**
   * Exposes the repository flow itself rather than LiveData; the host-lower-hand LiveData further
   * down calls the same getter separately.
   */
  val imHostLowerHandFlow = imRepository.getImHostLowerHandFlow()

  fun connect() = imRepository.connect()

  fun disconnect() = imRepository.disconnect()

  fun isConnected(): Boolean = imRepository.isConnected()

  private val _updateHostLiveData = imRepository.getUpdateConferenceHostFlow().asMutableLiveData()
  /**
   * Keeps the type returned by asMutableLiveData instead of narrowing to LiveData, so observers
   * get the same object as the private field.
   */
  val updateHostLiveData = _updateHostLiveData
  private val _updateCoHostLiveData = imRepository.getUpdateConferenceCohostFlow().asMutableLiveData()
  private val _beforeUpdateCoHostLiveData = imRepository.getBeforeUpdateConferenceCohostFlow().asMutableLiveData()
  val beforeUpdateCoHostLiveData: LiveData<ImUpdateConferenceCohostMessage> = _beforeUpdateCoHostLiveData
  val updateCoHostLiveData: LiveData<ImUpdateConferenceCohostMessage> = _updateCoHostLiveData
  private val _kickOffLiveData = imRepository.getKickOffFlow().asMutableLiveData()
  private val _muteCameraLiveData = imRepository.getMuteCameraFlow().asMutableLiveData()
  /**
   * Not built from a repository flow; it is filled only by the mute-camera collector in init.
   */
  private val _muteCameraSingleLiveEvent: SingleLiveEvent<ImMuteCameraMessage> = SingleLiveEvent()
  val muteCameraSingleLiveEvent: SingleLiveEvent<ImMuteCameraMessage> = _muteCameraSingleLiveEvent
  private val _muteMicLiveData = imRepository.getMuteMicFlow().asMutableLiveData()
  private val _requestOpenMicLiveData = imRepository.getRequestOpenMicFlow().asMutableLiveData()
  private val _debugInfoLiveData = imRepository.getDebugInfoFlow().asMutableLiveData()
  private val _requestOpenCameraLiveData = imRepository.getRequestOpenCameraFlow().asMutableLiveData()
  private val _refuseOpenMicLiveData = imRepository.getRefuseOpenMicFlow().asMutableLiveData()
  private val _refuseOpenCameraLiveData = imRepository.getRefuseOpenCameraFlow().asMutableLiveData()
  private val _imConferenceScheduleLiveData = imRepository.getImConferenceScheduleFlow().asMutableLiveData()
  private val _imUpdateQarthUserProfileLiveData = imRepository.getUpdateQarthUserProfileFlow().asMutableLiveData()
  private val _imUpdateQarthUserPwdLiveData = imRepository.getUpdateQarthUserPwdFlow().asMutableLiveData()
  private val _imCommonToastLiveData = imRepository.getImCommonToastFlow().asMutableLiveData()
  private val _imParticipantLowerHandLiveData = imRepository.getImParticipantLowerHandFlow().asMutableLiveData()
  private val _imParticipantRaiseHandLiveData = imRepository.getImParticipantRaiseHandFlow().asMutableLiveData()
  private val _imHostLowerHandLiveData = imRepository.getImHostLowerHandFlow().asMutableLiveData()
  private val _imUpdateConferenceConfigLiveData = imRepository.getImUpdateConferenceConfigFlow().asMutableLiveData()

  /**
   * These aliases keep the backing field's type, while the ones declared with an explicit LiveData
   * type below hide the mutable side.
   */
  val debugInfoLiveData = _debugInfoLiveData
  val kickOffLiveData = _kickOffLiveData
  val muteCameraLiveData = _muteCameraLiveData
  val muteMicLiveData = _muteMicLiveData
  val requestOpenMicLiveData = _requestOpenMicLiveData
  val requestOpenCameraLiveData = _requestOpenCameraLiveData
  val refuseOpenMicLiveData = _refuseOpenMicLiveData
  val refuseOpenCameraLiveData = _refuseOpenCameraLiveData
  val imConferenceScheduleLiveData = _imConferenceScheduleLiveData
  val imUpdateQarthUserProfileLiveData = _imUpdateQarthUserProfileLiveData
  val imUpdateQarthUserPwdLiveData: LiveData<ImUpdateQarthUserPwdMessage> = _imUpdateQarthUserPwdLiveData
  val imCommonToastLiveData = _imCommonToastLiveData
  val imParticipantLowerHandLiveData: LiveData<ImParticipantLowerHandMessage> = _imParticipantLowerHandLiveData
  val imParticipantRaiseHandLiveData: LiveData<ImParticipantRaiseHandMessage> = _imParticipantRaiseHandLiveData
  val imHostLowerHandLiveData: LiveData<ImHostLowerHandMessage> = _imHostLowerHandLiveData
  val imUpdateConferenceConfigLiveData: LiveData<ImUpdateConferenceConfigMessage> = _imUpdateConferenceConfigLiveData

  init {
    // The same mute-camera getter also backs muteCameraLiveData. Setting value from here happens
    // on the main thread because viewModelScope collects on its main dispatcher.
    imRepository.getMuteCameraFlow().onEach {
      // Null messages are skipped, so the single event never carries null.
      it?.also {
        _muteCameraSingleLiveEvent.value = it
      }
    }.launchIn(viewModelScope)

    // The topic message itself is ignored; each update only triggers a reload of invitation info.
    imRepository.getUpdateConferenceTopicFlow().onEach {
      // collect() with no action drains the returned flow and discards its values. onEach suspends
      // until that flow completes, so later topic updates wait behind the current reload.
      conferenceRepository.invitationInfo().collect()
    }.launchIn(viewModelScope)

    // This flow is also exposed as imUpdateQarthUserProfileLiveData; here each emission
    // additionally refreshes the user's own info.
    imRepository.getUpdateQarthUserProfileFlow().onEach {
      // As with the topic reload, values are discarded, and the next profile update is handled
      // only after this flow completes.
      userRepository.refreshSelfUserInfo().collect()
    }.launchIn(viewModelScope)
  }
}
