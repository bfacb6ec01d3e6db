/*
 * Shows a participant list in which each row displays one user's avatar, name and self label, plus
 * icons for microphone, camera, screen sharing, raised hand, cloud recording and weak network. The
 * adapter creates holders that share five view models. onBindViewHolder fills a holder from the
 * list item, and attaching or detaching a row adds or removes that holder's observers and
 * screen-share collector. Each observer filters updates by user id where needed, copies the new
 * state into the holder's current UserInfo and redraws only the matching icon, so rows stay live
 * without resubmitting the list.
 */
package com.kwai.library.meeting.core.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import com.hi.dhl.binding.viewbind.ViewHolderViewBinding
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.widget.recyclerview.LifecycleViewHolder
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.data.im.ImUpdateConferenceHostMessage
import com.kwai.library.meeting.core.databinding.ItemParticipantManagerListBinding
import com.kwai.library.meeting.core.entity.device.NetworkQuality
import com.kwai.library.meeting.core.entity.device.NetworkQualityLevel
import com.kwai.library.meeting.core.entity.device.getNetworkQualityLevel
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.features.cloudrecord.CloudRecordStateMessage
import com.kwai.library.meeting.core.utils.setNetWorkQualityIcon
import com.kwai.library.meeting.core.viewmodels.CloudRecordViewModel
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import com.kwai.library.meeting.core.viewmodels.SpeakerViewModel
import com.velbeno.gifshow.util.CommonUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect

/**
 * Every holder receives the same five view model instances, so all rows listen to the same shared
 * streams and each row filters them for its own user.
 */
class ParticipantListAdapter(
  private val speakerViewModel: SpeakerViewModel,
  private val participantViewModel: ParticipantViewModel,
  private val conferenceViewModel: ConferenceViewModel,
  private val imViewModel: ImViewModel,
  private val cloudRecordViewModel: CloudRecordViewModel
) : ListAdapter<UserInfo, ParticipantListAdapter.ItemViewHolder>(DiffCallback()) {
  /**
   * Read only at bind time, so a listener set later reaches a row only when that row is bound
   * again.
   */
  private var onItemClickListener: OnItemClickListener? = null

  class ItemViewHolder(
    itemView: View,
    private val speakerViewModel: SpeakerViewModel,
    val participantViewModel: ParticipantViewModel,
    private val conferenceViewModel: ConferenceViewModel,
    private val imViewModel: ImViewModel,
    private val cloudRecordViewModel: CloudRecordViewModel
  ) : LifecycleViewHolder(itemView) {

    private val binding: ItemParticipantManagerListBinding by ViewHolderViewBinding(
      ItemParticipantManagerListBinding::class.java
    )

    private val raiseHandObserver = Observer<Int> { refreshRaiseHandView() }
    /**
     * The network quality stream carries updates for any user, so only an update whose userIdL
     * matches this row is stored and drawn.
     */
    private val networkQualityObserver =
      Observer<NetworkQuality> { networkQuality ->
        if (data.userIdL == networkQuality.userIdL) {
          data.networkQuality = networkQuality
          refreshNetworkQuality()
        }
      }

    private val updateHostObserver =
      Observer<ImUpdateConferenceHostMessage> { refreshCloudRecordView() }

    /**
     * Observers read this field, which works because RecyclerView binds a holder before attaching
     * it to the window and addObservers runs only on attach. refreshRaiseHandView can also swap it
     * for the cached participant.
     */
    private lateinit var data: UserInfo

    private var screenShareJob: Job? = null

    /**
     * Compares with UserInfo equality. When this row's user is the current speaker, the microphone
     * icon becomes the speaking icon; every other row, including all rows when the speaker is
     * null, gets its open or closed icon restored from microphoneState.
     */
    private val currentSpeakerObserver = Observer<UserInfo?> { userInfo ->
      if (data == userInfo) {
        binding.microphoneStateImageView.setImageResource(R.drawable.icon_manager_speaking)
      } else {
        refreshAudioStateView()
      }
    }

    /**
     * Copies only the camera state from the update into data and leaves this row's other fields as
     * they were.
     */
    private val participantVideoStateObserver = Observer<UserInfo?> {
      if (it != null && data.userIdL == it.userIdL) {
        data.setEnableCameraState(it.cameraState)
        refreshVideoStateView()
      }
    }

    /**
     * Uses the same filtering as the video observer, but copies microphone state.
     */
    private val participantAudioStateObserver = Observer<UserInfo?> {
      if (it != null && data.userIdL == it.userIdL) {
        data.setEnableMicrophoneState(it.microphoneState)
        refreshAudioStateView()
      }
    }

    private val cloudRecordStateObserver = Observer<CloudRecordStateMessage> {
      refreshCloudRecordView()
    }

    fun bind(userInfo: UserInfo, itemClickListener: OnItemClickListener?) {
      onResume()
      data = userInfo
      binding.userInfo = userInfo
      binding.avatarImageView.bindUrl(data.photoUrl)
      binding.nameTextView.text = data.displayName
      // Sets an empty string rather than leaving the view alone, so a recycled holder does not
      // keep the label from a previous self row.
      binding.meTextView.text =
        if (participantViewModel.isSelf(data)) CommonUtil.string(R.string.me) else ""
      refreshCloudRecordView()
      refreshAudioStateView()
      refreshVideoStateView()
      refreshScreenShareStateView()
      refreshRaiseHandView()
      // Hidden first because refreshNetworkQuality changes nothing when networkQuality is null;
      // without this, a recycled row could show the previous user's warning.
      binding.networkQualityImageView.visibility = View.GONE
      refreshNetworkQuality()
      // The lambda captures the listener passed to this bind call.
      binding.root.clickWithTrigger {
        itemClickListener?.onClick(userInfo)
      }
    }

    private fun refreshCloudRecordView() {
      // The icon shows only for the host while recording is on. For example, a recording meeting
      // shows it on the host's row and hides it on a non-host row. Both the host-change and
      // recording-state observers call this method to recompute.
      val isShowCloudRecord = if (cloudRecordViewModel.isRecording) {
        conferenceViewModel.isHost(data)
      } else {
        false
      }
      binding.cloudRecordImageView.visibility =
        if (isShowCloudRecord) View.VISIBLE else View.GONE
    }

    private fun refreshRaiseHandView() {
      // The cached participant, when present, replaces data itself, so later refreshes read that
      // object; with no cache entry the bound item is kept. A hand counts as raised only when
      // raiseHand equals 1.
      participantViewModel.getParticipantFromCache(data.userId)?.let { data = it }
      binding.raiseHandImageView.visibility =
        if (data.raiseHand == 1) View.VISIBLE else View.GONE
    }

    /**
     * observeForever ignores lifecycle, so every registration here needs its matching removal in
     * removeObservers; the adapter pairs the two through window attach and detach.
     */
    fun addObservers() {
      conferenceViewModel.networkQualityLiveData.observeForever(networkQualityObserver)
      participantViewModel.raiseHandCountChangedLiveData.observeForever(raiseHandObserver)
      imViewModel.updateHostLiveData.observeForever(updateHostObserver)
      speakerViewModel.currentSpeakerLiveData.observeForever(currentSpeakerObserver)
      participantViewModel.participantVideoStateLiveData.observeForever(
        participantVideoStateObserver
      )
      participantViewModel.participantAudioStateLiveData.observeForever(
        participantAudioStateObserver
      )
      // Keep the screen share icon in sync with changes for this participant
      screenShareJob = lifecycleScope.launchWhenStarted {
        participantViewModel.screenShareChangeFlow.collect {
          if (it.userIdL == data.userIdL) {
            data.isScreenShare = it.isScreenShare
            refreshScreenShareStateView()
          }
        }
      }
      cloudRecordViewModel.cloudRecordStateLiveData.observeForever(cloudRecordStateObserver)
    }

    fun removeObservers() {
      conferenceViewModel.networkQualityLiveData.removeObserver(networkQualityObserver)
      participantViewModel.raiseHandCountChangedLiveData.removeObserver(raiseHandObserver)
      imViewModel.updateHostLiveData.removeObserver(updateHostObserver)
      speakerViewModel.currentSpeakerLiveData.removeObserver(currentSpeakerObserver)
      participantViewModel.participantVideoStateLiveData.removeObserver(
        participantVideoStateObserver
      )
      participantViewModel.participantAudioStateLiveData.removeObserver(
        participantAudioStateObserver
      )
      // Cancelling and clearing the job lets the next attach start one fresh collector instead of
      // adding a second.
      screenShareJob?.cancel()
      screenShareJob = null
      cloudRecordViewModel.cloudRecordStateLiveData.removeObserver(cloudRecordStateObserver)
    }

    private fun refreshAudioStateView() {
      if (data.microphoneState) {
        binding.microphoneStateImageView.setImageResource(R.drawable.icon_manager_mic_open)
      } else {
        binding.microphoneStateImageView.setImageResource(R.drawable.icon_manager_mic_close)
      }
    }

    private fun refreshVideoStateView() {
      if (data.cameraState) {
        binding.cameraStateImageView.setImageResource(R.drawable.icon_manager_camera_open)
      } else {
        binding.cameraStateImageView.setImageResource(R.drawable.icon_manager_camera_close)
      }
    }

    private fun refreshNetworkQuality() {
      if (data.networkQuality != null) {
        // The level depends on whether the row is the local user, which is passed in as isSelf.
        val networkQualityLevel = data.networkQuality.getNetworkQualityLevel(
          participantViewModel.isSelf(data)
        )
        binding.networkQualityImageView.setNetWorkQualityIcon(networkQualityLevel)
        // Only a level other than GOOD shows the icon, so rows with good connections show no
        // network icon.
        binding.networkQualityImageView.visibility =
          if (networkQualityLevel != NetworkQualityLevel.GOOD) View.VISIBLE else View.GONE
      }
    }

    fun refreshScreenShareStateView() {
      if (data.isScreenShare) {
        binding.screenShareStateImageView.visibility = View.VISIBLE
      } else {
        binding.screenShareStateImageView.visibility = View.GONE
      }
    }
  }

  interface OnItemClickListener {
    fun onClick(data: UserInfo)
  }

  fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
    this.onItemClickListener = onItemClickListener
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    val itemView =
      LayoutInflater.from(parent.context)
        .inflate(R.layout.item_participant_manager_list, parent, false)
    return ItemViewHolder(
      itemView,
      speakerViewModel,
      participantViewModel,
      conferenceViewModel,
      imViewModel,
      cloudRecordViewModel
    )
  }

  /**
   * Binding takes the item at this position in the current list together with the listener held at
   * this moment.
   */
  override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
    holder.bind(getItem(position), onItemClickListener)
  }

  override fun onViewAttachedToWindow(holder: ItemViewHolder) {
    super.onViewAttachedToWindow(holder)
    holder.addObservers()
  }

  /**
   * Detaching drops every observer and the collector, so off-screen rows stop reacting and can be
   * recycled without stale registrations.
   */
  override fun onViewDetachedFromWindow(holder: ItemViewHolder) {
    super.onViewDetachedFromWindow(holder)
    holder.removeObservers()
  }
}
