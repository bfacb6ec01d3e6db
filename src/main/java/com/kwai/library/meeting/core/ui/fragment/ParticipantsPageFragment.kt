/*
 * Lays out the in-meeting video wall as pages of two rows by two columns that scroll horizontally
 * and snap page by page. A dot indicator in the fragment and the activity MeetingIndicator's
 * participants proxy are kept in step with it. Every refresh path ends in updateAndSortData, which
 * sorts the given participants, pads them into page order, recomputes the page count, clamps
 * currentPage and submits the list, then scrolls to that page's first cell. Host, co-host,
 * participant-list and camera changes all take that path, while microphone changes only patch
 * items in place. Confirmed single taps toggle immersive mode, and a double tap locks a speaker.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.hhl.gridpagersnaphelper.GridPagerSnapHelper
import com.hhl.gridpagersnaphelper.GridPagerUtils
import com.hhl.gridpagersnaphelper.transform.TwoRowDataTransform
import com.hhl.recyclerviewindicator.OnPageChangeListener
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.library.meeting.basic.widget.CenterGridLayoutManager
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentUsersPageBinding
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.ui.adapter.ParticipantWallAdapter
import com.kwai.library.meeting.core.ui.indicator.CustomCirclePageIndicator
import com.kwai.library.meeting.core.ui.indicator.MeetingIndicator
import com.kwai.library.meeting.core.utils.MeetingLog
import com.kwai.library.meeting.core.utils.UserUtils
import com.kwai.library.meeting.core.utils.lifecycle.LifecycleHandler
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.InteractiveViewModel
import com.kwai.library.meeting.core.viewmodels.MeetingMainViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import com.kwai.library.meeting.core.viewmodels.RtcViewModel
import com.kwai.library.meeting.core.viewmodels.SpeakerViewModel
import com.kwai.library.widget.popup.toast.ToastUtil
import com.kwai.logger.KwaiLog
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.ceil

private const val TAG = "ParticipantsPage"

@AndroidEntryPoint
class ParticipantsPageFragment : Hilt_ParticipantsPageFragment() {
    private val binding by FragmentViewBinding(FragmentUsersPageBinding::class.java, this)
    /**
     * Scoped to this fragment, unlike the other view models, which are shared with the activity
     * and its other fragments.
     */
    private val rtcViewModel: RtcViewModel by viewModels()
    private val speakerViewModel: SpeakerViewModel by activityViewModels()
    private val imViewModel: ImViewModel by activityViewModels()
    private val participantViewModel: ParticipantViewModel by activityViewModels()
    private val conferenceViewModel: ConferenceViewModel by activityViewModels()
    private val meetingMainViewModel: MeetingMainViewModel by activityViewModels()
    private val interactiveViewModel: InteractiveViewModel by activityViewModels()
    private lateinit var participantWallAdapter: ParticipantWallAdapter
    private val mainHandler = LifecycleHandler(Looper.getMainLooper(), this)

    private lateinit var gridLayoutManager: CenterGridLayoutManager
    /**
     * Zero-based page index, clamped to 0..count-1 by updateAndSortData and used after each submit
     * to scroll back to the first cell of that page.
     */
    var currentPage: Int = 0
    private lateinit var gridPagerSnapHelper: GridPagerSnapHelper
    /**
     * Looked up from the activity's MeetingIndicator; it stays null if that view is absent, in
     * which case updates to it are skipped and the lookup is retried on the next page or size
     * change.
     */
    private var indicatorProxy: MeetingIndicator.IndicatorProxy? = null
    companion object {
        @JvmStatic
        fun newInstance(): ParticipantsPageFragment {
            return ParticipantsPageFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setupAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the wall from the participant cache each time the fragment resumes.
        updateAndSortData(participantViewModel.allParticipantsFromCache.toList())
    }

    private fun initView() {
        val activityBinding = requireActivity().findViewById<MeetingIndicator>(R.id.meeting_indicator)
        indicatorProxy = activityBinding?.participantsProxy

        val gestureDetector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    interactiveViewModel.toggleImmerseMode()
                    return super.onSingleTapConfirmed(e)
                }
            }
        )
        // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and
        // snaps; the detector only watches for confirmed single taps.
        binding.participantRecyclerView.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            false
        }
    }

    private fun setupAdapter() {
        binding.participantRecyclerView.setHasFixedSize(true)
        participantWallAdapter = ParticipantWallAdapter(
            viewLifecycleOwner,
            rtcViewModel,
            speakerViewModel,
            participantViewModel,
            conferenceViewModel,
            imViewModel
        )
        participantWallAdapter.setOnItemClickListener(object : ParticipantWallAdapter.OnItemClickListener {
            override fun onDoubleClick(position: Int, userInfo: UserInfo?) {
                if (userInfo != null) {
                    // A false result from lockSpeaker shows the toast instead of moving the wall.
                    val success = meetingMainViewModel.lockSpeaker(userInfo, true)
                    if (success) {
                        // 滚动到首页
                        currentPage = 0
                        // currentPage is reset before the delayed scroll, so a refresh arriving
                        // within the 200 ms also ends on page 0 through updateAndSortData's scroll
                        // to 4 * 0.
                        mainHandler.postDelayed({
                            gridLayoutManager.scrollToPosition(0)
                        }, 200)
                    } else {
                        ToastUtil.info(R.string.lock_speaker_fail_when_screen_sharing)
                    }
                }
                // Logged for every double tap, including ones with a null user or a failed lock.
                MeetingLog.logAddElementShowEvent(requireActivity(), "MEETING_ROOM", "CLICK_VIDEO_LOCK")
            }

            override fun onSingleClick(position: Int, userInfo: UserInfo?) {
                interactiveViewModel.toggleImmerseMode()
            }
        })

        binding.participantRecyclerView.adapter = participantWallAdapter
        // Two spans in horizontal orientation give two rows; with the snap helper set to 2 rows
        // and 2 columns, each page holds four cells.
        gridLayoutManager = CenterGridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
        binding.participantRecyclerView.layoutManager = gridLayoutManager
        // 多窗格自动吸边
        gridPagerSnapHelper = GridPagerSnapHelper()
        gridPagerSnapHelper
            .setRow(2)
            .setColumn(2)
        gridPagerSnapHelper.attachToRecyclerView(binding.participantRecyclerView)
        //绑定指示器
        val pageIndicatorHelper = CustomCirclePageIndicator(context)
        pageIndicatorHelper.setRecyclerView(binding.participantRecyclerView)
        // 每页显示2列，滚动时指示器跳一页。
        pageIndicatorHelper.setPageColumn(2)
        pageIndicatorHelper.setOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageSelected(curPage: Int) {
                var pageFix = curPage
                // The page is recomputed from the first visible item when that item is not at a
                // page start: first visible 6 gives 6 / 4 + 1 = 2, while 8 keeps curPage.
                if (gridLayoutManager.findFirstVisibleItemPosition() % 4 != 0) {
                    pageFix = gridLayoutManager.findFirstVisibleItemPosition() / 4 + 1
                }
                pageIndicatorHelper.setCurrentPage(pageFix)
                if (indicatorProxy == null) {
                    val activityBinding = requireActivity().findViewById<MeetingIndicator>(R.id.meeting_indicator)
                    indicatorProxy = activityBinding?.participantsProxy
                }
                indicatorProxy?.onPositionChanged(pageFix)
                currentPage = pageFix
                KwaiLog.dm("ParticipantsPage", "pageIndicatorHelper onPageSelected ", "currentPage=$currentPage")
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Host and co-host events carry no data used here; they only trigger a re-sort from the
        // cache.
        imViewModel.updateHostLiveData.observe(
            viewLifecycleOwner,
            Observer {
                updateAndSortData(participantViewModel.allParticipantsFromCache.toList())
            }
        )
        imViewModel.updateCoHostLiveData.observe(
            viewLifecycleOwner,
            Observer {
                updateAndSortData(participantViewModel.allParticipantsFromCache.toList())
            }
        )
        participantViewModel.refreshParticipantsLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // Unlike the other observers, this path sorts the list delivered with the event
                // rather than the cache.
                updateAndSortData(it.toList())
            }
        )

        participantViewModel.participantVideoStateLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // Matching items in the current list are updated in place by userIdL before the
                // wall is rebuilt from the cache.
                participantWallAdapter.currentList.forEach {info ->
                    if (info != null && info.userIdL == it.userIdL) {
                        info.setEnableCameraState(it.cameraState)
                    }
                }

                updateAndSortData(participantViewModel.allParticipantsFromCache.toList())
            }
        )
        participantViewModel.participantAudioStateLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // Only the matching current items are mutated here; no new list is submitted for
                // microphone changes.
                participantWallAdapter.currentList.forEach {info ->
                    if (info != null && info.userIdL == it.userIdL) {
                        info.setEnableMicrophoneState(it.microphoneState)
                    }
                }
            }
        )
    }

    private fun updateAndSortData(originList: List<UserInfo>) {
        // Typed nullable so it can hold the padded list returned by GridPagerUtils.
        var userList: List<UserInfo?> = UserUtils.sort(originList, participantViewModel, conferenceViewModel, true)
        participantWallAdapter.currentList.forEach { }
        if (userList.isNotEmpty()) {
            // An empty list is not padded, so it stays at zero entries and zero pages.
            userList = GridPagerUtils.transformAndFillEmptyData(TwoRowDataTransform(2), userList)
        }
        // 每页 2 行 2 列
        var count = ceil(userList.size.toDouble() / 2.0 / 2.0).toInt()
        if (currentPage >= count) {
            currentPage = count - 1
        }
        if (currentPage < 0) {
            currentPage = 0
        }
        if (indicatorProxy == null) {
            val activityBinding = requireActivity().findViewById<MeetingIndicator>(R.id.meeting_indicator)
            indicatorProxy = activityBinding?.participantsProxy
        }
        indicatorProxy?.onSizeChanged(count, currentPage)
        KwaiLog.dm("PARTICIPANTS_CHANGE", "onSizeChanged", "count=$count, currentPage=$currentPage")

        // Cleared on every refresh and set again only in the single-page case below.
        gridLayoutManager.setCenterPosition(RecyclerView.NO_POSITION)
        // Walks backward to the last entry that is non-null with a non-empty userId. After
        // previous() returns index i, nextIndex() is i, so lastIndex is that element's own index.
        // It stays NO_POSITION when no such entry exists.
        val position = userList.listIterator(userList.size).let {
            var lastIndex = RecyclerView.NO_POSITION
            while (it.hasPrevious()) {
                val previousValue = it.previous()
                if (previousValue != null && !TextUtils.isEmpty(previousValue.userId)) {
                    lastIndex = it.nextIndex()
                    break
                }
            }
            lastIndex
        }
        // 单页且最后一个有效用户位于下标 2 时居中显示
        if (userList.size <= 4) {
            if (position == 2) {
                gridLayoutManager.setCenterPosition(1)
            }
        }

        // The scroll runs after the new list is applied and only while the list is idle, so a drag
        // or fling in progress is not interrupted. For example, page 2 scrolls to position 8.
        participantWallAdapter.submitList(userList) {
            if (binding.participantRecyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                gridLayoutManager.scrollToPositionWithOffset(4 * currentPage, 0)
            }
        }
    }
}
