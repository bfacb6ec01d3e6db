/*
 * Drives a wall of participant tiles, each showing name, avatar or live video, microphone state,
 * active-speaker frame, network quality, phone-call overlay and host mark. onBindViewHolder hands
 * each tile its UserInfo, kept in the holder's data, or hides the tile when the entry is null or
 * has the invalid user id. While a tile is attached it subscribes forever-observers to the view
 * models; each observer keeps only events for its own user, copies the new state into data and
 * redraws that part. Video is bound only when the fragment is resumed, the camera is on, no phone
 * call is active and the tile is attached.
 */
package com.kwai.library.meeting.core.ui.adapter

import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArraySet
import androidx.collection.arraySetOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.hi.dhl.binding.viewbind.ViewHolderViewBinding
import com.kwai.library.meeting.basic.DeviceUtils
import com.kwai.library.meeting.basic.setOnGestureListener
import com.kwai.library.meeting.basic.widget.recyclerview.LifecycleViewHolder
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.data.im.ImParticipantPhoneCallMessage
import com.kwai.library.meeting.core.data.im.ImUpdateConferenceHostMessage
import com.kwai.library.meeting.core.databinding.ItemParticipantBinding
import com.kwai.library.meeting.core.entity.device.NetworkQuality
import com.kwai.library.meeting.core.entity.device.NetworkQualityLevel
import com.kwai.library.meeting.core.entity.device.getNetworkQualityLevel
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.utils.VideoViewUtils
import com.kwai.library.meeting.core.utils.setNetWorkQualityIcon
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import com.kwai.library.meeting.core.viewmodels.RtcViewModel
import com.kwai.library.meeting.core.viewmodels.SpeakerViewModel
import com.velbeno.gifshow.util.CommonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.nashlegend.anypref.AnyPref

private const val TAG = "ParticipantWallAdapter"

class ParticipantWallAdapter(
    private val fragmentLifecycleOwner: LifecycleOwner,
    private val rtcViewModel: RtcViewModel,
    private val speakerViewModel: SpeakerViewModel,
    private val participantViewModel: ParticipantViewModel,
    private val conferenceViewModel: ConferenceViewModel,
    private val imViewModel: ImViewModel
) : ListAdapter<UserInfo, ParticipantWallAdapter.ItemViewHolder>(DiffCallback()) {

    /**
     * Read once from preferences when the adapter is built; its user id tells the video helpers
     * whether a tile shows the local user.
     */
    private val selfUserInfo = AnyPref.get(UserInfo::class.java, "SELF_USER_INFO")
    /**
     * Half the screen width, set on the first onCreateViewHolder and reused for every tile; on a
     * 1080 px wide screen each tile is 540 px wide.
     */
    private var itemWidth = 0
    private var onItemClickListener: OnItemClickListener? = null
    private val videoViewMap = hashMapOf<String, View>()
    private val logAttachList = arraySetOf<Int>()
    private val logBindList = arraySetOf<Int>()

    /**
     * Gets the click listener when it is created, so a listener set with setOnItemClickListener
     * afterwards only reaches holders created later.
     */
    class ItemViewHolder(itemView: View,
                         val itemWidth: Int,
                         private val fragmentLifecycleOwner: LifecycleOwner,
                         private val selfUserInfo: UserInfo,
                         private val onItemClickListener: OnItemClickListener?,
                         private val rtcViewModel: RtcViewModel,
                         private val speakerViewModel: SpeakerViewModel,
                         private val participantViewModel: ParticipantViewModel,
                         private val conferenceViewModel: ConferenceViewModel,
                         private val imViewModel: ImViewModel,

                         private val logBindList: ArraySet<Int>) : LifecycleViewHolder(itemView) {

        private val binding: ItemParticipantBinding by ViewHolderViewBinding(ItemParticipantBinding::class.java)
        // The user shown now; null marks a hidden tile, which makes bindObserver, unbindObserver
        // and the refresh methods return early.
        var data: UserInfo? = null
        // False until the fragment lifecycle observer sees ON_RESUME; video is only bound while it
        // is true.
        private var isFragmentResumed = false

        // Frames the tile when the activated speaker equals this tile's user by UserInfo equality,
        // not by id.
        private val activatedSpeakerObserver = object : Observer<UserInfo?> {
            override fun onChanged(userInfo: UserInfo?) {
                if (data == userInfo) {
                    binding.strokeImageView.visibility = View.VISIBLE
                } else {
                    binding.strokeImageView.visibility = View.GONE
                }
            }
        }

        // Events for other users are dropped; for this user the camera flag is copied into data
        // and the redraw is launched on the main thread in a new coroutine scope.
        private val userVideoStateObserver = Observer<UserInfo> {
            if (data != null && it.userIdL == data!!.userIdL) {
                data!!.setEnableCameraState(it.cameraState)
                Log.d(TAG, "userVideoStateObserver , user=${data?.displayName}, ${absoluteAdapterPosition}, ${bindingAdapterPosition}, ${data!!.cameraState}")
                CoroutineScope(Dispatchers.Main).launch {
                    refreshVideoStateView("userVideoStateObserver")
                }
            }
        }

        // Same filtering as the video observer, for the microphone flag.
        private val userAudioStateObserver = Observer<UserInfo> {
            if (data != null && it.userIdL == data!!.userIdL) {
                data!!.setEnableMicrophoneState(it.microphoneState)
                CoroutineScope(Dispatchers.Main).launch {
                    refreshAudioStateView()
                }
            }
        }

        // Stores the user's latest quality in data, which refreshNetworkQuality reads.
        private val networkQualityObserver = Observer<NetworkQuality> {
            if (data != null && it.userIdL == data!!.userIdL) {
                data!!.networkQuality = it
                CoroutineScope(Dispatchers.Main).launch {
                    refreshNetworkQuality()
                }
            }
        }

        // The current speaker gets the speaking icon; any other tile returns to its plain
        // microphone state, so the icon clears when speaking moves on.
        private val speakerObserver = Observer<UserInfo?> {
            binding.let { b ->
                if (data == it) {
                    b.microphoneStateImageView.setImageResource(R.drawable.microphone_speaking)
                } else {
                    refreshAudioStateView()
                }
            }
        }

        // Matched by the string user id rather than the numeric one; a call changes both the video
        // area and the call overlay.
        private val phoneCallStateObserver =
            Observer<ImParticipantPhoneCallMessage> { phoneCallMessage ->
                if (phoneCallMessage.participant.userId == data?.userId) {
                    data?.phoneCallState = phoneCallMessage.state
                    refreshVideoStateView("phone call changed")
                    refreshPhoneCallStateView()
                }
            }

        // Any host update redraws the host mark, whatever user it names, by reading the
        // participant cache.
        private val updateHostObserver = Observer<ImUpdateConferenceHostMessage> {
            updateHostView()
        }

        // Tracks the fragment: resuming redraws video and microphone, pausing releases the video
        // view, and destroying also drops the forever-observers, which are not tied to any
        // lifecycle.
        private val fragmentLifecycleObserver = object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                isFragmentResumed = true
                refreshVideoStateView("onResume")
                refreshAudioStateView()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                isFragmentResumed = false
                unbindVideoView(data,"onPause")
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestory() {
                unbindObserver()
                unbindVideoView(data,"onDestory")
            }
        }

        // Fills the tile for one user. Observers are subscribed on attach, not here, so the
        // speaker frame, microphone, video, call and quality views start from the values known
        // now.
        fun bind(position: Int, userInfo: UserInfo) {
            onResume()
            binding.userInfo = userInfo

            data = userInfo
            binding.root.visibility = View.VISIBLE

            // Called on every bind; the lifecycle ignores an observer already added. A newly added
            // observer is brought up to the current state, so when the fragment is already resumed
            // onResume runs here and sets isFragmentResumed.
            fragmentLifecycleOwner.lifecycle.addObserver(fragmentLifecycleObserver)
            binding.root.layoutParams.width = itemWidth

            binding.debugPositionTextView.text = position.toString()
            binding.nameTextView.text = data!!.displayName
            binding.meTextView.text = if (participantViewModel.isSelf(data!!)){
                CommonUtil.string(R.string.me)
            } else {
                ""
            }
            binding.avatarImageView.bindUrl(data?.photoUrl)

            // Takes the current speaker once at bind time; with no speaker the frame is hidden and
            // the plain microphone state shown.
            speakerViewModel.currentSpeakerLiveData.value?.let {
                if (it.userIdL == data!!.userIdL) {
                    binding.strokeImageView.visibility = View.VISIBLE
                    binding.microphoneStateImageView.setImageResource(R.drawable.microphone_speaking)
                } else {
                    binding.strokeImageView.visibility = View.GONE
                    refreshAudioStateView()
                }
            } ?: run {
                binding.strokeImageView.visibility = View.GONE
                refreshAudioStateView()
            }

            refreshVideoStateView("bind")
            refreshPhoneCallStateView()
            // Hidden first so a recycled tile drops the old indicator; refreshNetworkQuality shows
            // it again only when data carries a quality that is not good.
            binding.networkQualityImageView.visibility = View.GONE
            refreshNetworkQuality()

            // A single tap is reported only once the double-tap window passes, so a double tap
            // does not also fire a single click; the position is read at tap time and may be
            // NO_POSITION.
            binding.root.setOnGestureListener(object : GestureDetector.SimpleOnGestureListener() {

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    onItemClickListener?.onDoubleClick(bindingAdapterPosition, data)
                    return super.onDoubleTap(e)
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    onItemClickListener?.onSingleClick(bindingAdapterPosition, data)
                    return super.onSingleTapConfirmed(e)
                }
            })
        }

        // Hidden tiles subscribe nothing. observeForever keeps each observer until removeObserver,
        // so every call must be matched by unbindObserver, from detach, fragment destroy or hide;
        // LiveData that already holds a value delivers it to the observer at once.
        fun bindObserver() {
            if (data == null) {
                return
            }

            onResume()

            speakerViewModel.currentSpeakerLiveData.observeForever(speakerObserver)
            speakerViewModel.currentActivatedSpeaker.observeForever(activatedSpeakerObserver)

            participantViewModel.participantVideoStateLiveData.observeForever(userVideoStateObserver)
            participantViewModel.participantAudioStateLiveData.observeForever(userAudioStateObserver)
            conferenceViewModel.networkQualityLiveData.observeForever(networkQualityObserver)
            conferenceViewModel.imPhoneCallStateLiveData.observeForever(phoneCallStateObserver)
            imViewModel.updateHostLiveData.observeForever(updateHostObserver)
        }

        // Returns early when data is null, so it must run before data is cleared, as hide does.
        fun unbindObserver(){
            if (data == null) {
                return
            }

            speakerViewModel.currentSpeakerLiveData.removeObserver(speakerObserver)
            speakerViewModel.currentActivatedSpeaker.removeObserver(activatedSpeakerObserver)
            participantViewModel.participantVideoStateLiveData.removeObserver(userVideoStateObserver)
            participantViewModel.participantAudioStateLiveData.removeObserver(userAudioStateObserver)
            conferenceViewModel.networkQualityLiveData.removeObserver(networkQualityObserver)
            conferenceViewModel.imPhoneCallStateLiveData.removeObserver(phoneCallStateObserver)
            imViewModel.updateHostLiveData.removeObserver(updateHostObserver)
        }

        // Needs three things: the fragment resumed, the user's camera on and the tile attached to
        // the window. At bind time the tile may not be attached yet, which is why
        // onViewAttachedToWindow refreshes the video again.
        fun bindVideoViewIfNecessary(reason:String) {
            if (!isFragmentResumed) {
                return
            }
            if (data != null && data!!.cameraState && binding.root.isAttachedToWindow) {
                Log.d(TAG, "bindVideoViewIfNecessary, reason=$reason, user=${data?.displayName}, uid=${data?.userIdL}, ${absoluteAdapterPosition}, ${bindingAdapterPosition}")
                // The third argument says whether this tile shows the local user; the last is the
                // tile's background color.
                VideoViewUtils.bindAndUnmuteViewForList(
                    binding.root.context,
                    data!!,
                    data!!.userIdL == selfUserInfo.userIdL,
                    true,
                    binding.videoViewContainer,
                    rtcViewModel,
                    binding.root.context.getColor(R.color.participant_card_small_window_bg_color)
                )
            }
        }

        // Reads the host flag from the participant cache rather than from data; a user missing
        // from the cache hides the mark.
        fun updateHostView() {
            binding.hostFlagTextView.visibility =
                if (participantViewModel.getParticipantFromCache(data?.userId)?.isHost == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        // Releases the video view for the given user; a null user, as on a hidden tile, does
        // nothing.
        fun unbindVideoView(userInfo: UserInfo?, reason: String) {
            if (userInfo == null) {
                return
            }
            Log.d(TAG, "unbindVideoView, reason=$reason, user=${userInfo.displayName}, uid=${data?.userIdL}"
                    + ",  ${absoluteAdapterPosition}, ${bindingAdapterPosition}")
            VideoViewUtils.unbindAndMuteViewIfNeededForList(
                userInfo,
                userInfo.userIdL == selfUserInfo.userIdL,
                true,
                binding.videoViewContainer,
                rtcViewModel,
                1
            )
        }

        fun refreshAudioStateView() {
            // A negative bindingAdapterPosition means the holder is not bound to an adapter item,
            // so late observer redraws are skipped.
            if (data == null || bindingAdapterPosition < 0) {
                return
            }
            if (data!!.microphoneState) {
                binding.microphoneStateImageView.setImageResource(R.drawable.microphone_open)
            } else {
                binding.microphoneStateImageView.setImageResource(R.drawable.microphone_close)
            }
        }

        fun refreshVideoStateView(reason: String) {
            if (data == null || bindingAdapterPosition < 0) {
                return
            }
            // Video only when the camera is on and no phone call is active: a camera-on user with
            // phoneCallState 1 gets the avatar, and the video view is released.
            if (data!!.cameraState && data!!.phoneCallState == 0) {
                binding.videoViewContainer.visibility = View.VISIBLE
                binding.avatarImageView.visibility = View.GONE
                bindVideoViewIfNecessary("$reason , refreshVideoStateView")
            } else {
                binding.videoViewContainer.visibility = View.GONE
                binding.avatarImageView.visibility = View.VISIBLE
                unbindVideoView(data, "$reason , refresh")
            }
        }

        fun refreshPhoneCallStateView() {
            if (data == null || bindingAdapterPosition < 0) {
                return
            }

            // Any non-zero call state shows the overlay.
            binding.phoneCallLayout.visibility =
                if (data!!.phoneCallState != 0) View.VISIBLE else View.GONE
        }

        fun refreshNetworkQuality() {
            // No quality yet leaves the indicator as bind set it, hidden.
            val networkQuality = data?.networkQuality ?: return
            val networkQualityLevel = networkQuality.getNetworkQualityLevel()
            binding.networkQualityImageView.setNetWorkQualityIcon(
                networkQualityLevel
            )
            // The indicator is only shown when the quality is not good
            binding.networkQualityImageView.visibility =
                if (networkQualityLevel == NetworkQualityLevel.GOOD) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }

        // Clears a tile for a placeholder entry. Observers and video go first because both need
        // data, which is nulled only after; INVISIBLE rather than GONE keeps the tile's slot and
        // width in the layout.
        fun hide() {
            unbindObserver()
            unbindVideoView(data, "hide")
            data = null
            binding.root.visibility = View.INVISIBLE
            binding.root.layoutParams.width = itemWidth
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        if (itemWidth <= 0) {
            itemWidth = DeviceUtils.getScreenWidth(parent.context) / 2
        }
        return ItemViewHolder(
            inflateView(parent),
            itemWidth,
            fragmentLifecycleOwner,
            selfUserInfo,
            onItemClickListener,
            rtcViewModel,
            speakerViewModel,
            participantViewModel,
            conferenceViewModel,
            imViewModel,
            logBindList
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val data = getItem(position)
        // Null entries and entries with UserInfo.INVALID_USER_ID keep their slot as hidden tiles.
        if (data != null && data.userIdL != UserInfo.INVALID_USER_ID) {
            holder.bind(position, data)
        } else {
            holder.hide()
        }
    }

    /**
     * Subscribes once the tile is on screen, then tries the video again, since
     * bindVideoViewIfNecessary needs an attached view.
     */
    override fun onViewAttachedToWindow(holder: ItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.bindObserver()
        holder.refreshVideoStateView("onViewAttachedToWindow")
    }

    /**
     * Mirrors attach: a tile off screen neither observes nor holds a video view.
     */
    override fun onViewDetachedFromWindow(holder: ItemViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.unbindObserver()

        holder.unbindVideoView(holder.data,"onViewDetachedFromWindow")
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        Log.d(TAG, "onDetachedFromRecyclerView", null)
        videoViewMap.clear()
    }

    private fun inflateView(viewGroup: ViewGroup): View {
        return LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_participant, viewGroup, false)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /**
     * Contents count as the same whenever ids match, so list diffs never rebind a tile for a
     * changed user; its state reaches the tile through the observers instead.
     */
    class DiffCallback : DiffUtil.ItemCallback<UserInfo>() {

        override fun areItemsTheSame(oldItem: UserInfo, newItem: UserInfo): Boolean {
            return oldItem.userIdL == newItem.userIdL
        }

        override fun areContentsTheSame(oldItem: UserInfo, newItem: UserInfo): Boolean {
            return oldItem.userIdL == newItem.userIdL
        }
    }

    /**
     * Both receive the position at tap time and the tile's current user, which is null for a
     * hidden tile.
     */
    interface OnItemClickListener {
        fun onDoubleClick(position: Int, userInfo: UserInfo?)

        fun onSingleClick(position: Int, userInfo: UserInfo?)
    }

    companion object {
        private const val TAG = "ParticipantWallAdapter"
    }
}
