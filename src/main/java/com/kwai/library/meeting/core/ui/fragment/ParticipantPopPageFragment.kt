/*
 * Shows the meeting's participant list as a bottom-sheet dialog, with a "joined" tab and, for
 * scheduled meetings only, a "not joined" tab, each hosted in a ViewPager2. When the view is
 * created, the sheet is sized according to the orientation value passed to newInstance, and the
 * pages, tabs and close button are wired up. The title shows the online user count and is redrawn
 * whenever the participant set, the host or the co-host changes. A flow from the conference view
 * model turns drag-to-dismiss on and off while the fragment is started.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.px2Dp
import com.kwai.library.meeting.basic.getScreenSize
import com.kwai.library.meeting.basic.getStatusBarSize
import com.kwai.library.meeting.basic.isLandScape
import com.kwai.library.meeting.basic.setHeight
import com.kwai.library.meeting.basic.widget.dialog.AbstractSheetBehavior
import com.kwai.library.meeting.basic.widget.dialog.CustomSheetDialog
import com.kwai.library.meeting.basic.widget.dialog.CustomSheetDialogFragment
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.data.im.ImUpdateConferenceCohostMessage
import com.kwai.library.meeting.core.data.im.ImUpdateConferenceHostMessage
import com.kwai.library.meeting.core.databinding.FragmentParticipantPopPageLayoutBinding
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import com.velbeno.gifshow.util.CommonUtil
import java.util.SortedSet
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 参会人弹窗页面
 */
class ParticipantPopPageFragment : CustomSheetDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(orientation: Int): ParticipantPopPageFragment {
            // The orientation is stored on the instance before any lifecycle callback runs, so
            // initView can read it when the sheet is sized.
            return ParticipantPopPageFragment().apply {
                this.orientation = orientation
            }
        }
    }

    /**
     * The three view models are scoped to the activity, so this sheet shares participant,
     * conference and IM state with the rest of the meeting screen.
     */
    private val binding by FragmentViewBinding(FragmentParticipantPopPageLayoutBinding::class.java, this)

    val conferenceViewModel: ConferenceViewModel
            by activityViewModels()

    private val participantViewModel: ParticipantViewModel
            by activityViewModels()

    private val imViewModel: ImViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // observerData registers observers on viewLifecycleOwner, which only exists after
        // onCreateView, so the call is deferred until the fragment first reaches STARTED.
        lifecycleScope.launchWhenStarted {
            observerData()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // The title wording depends on whether the local user is host or co-host, so a role change
        // must redraw it even if the count is unchanged.
        imViewModel.updateCoHostLiveData.observe(viewLifecycleOwner, Observer<ImUpdateConferenceCohostMessage> {
            updateTitleView()
        })
        imViewModel.updateHostLiveData.observe(viewLifecycleOwner, Observer<ImUpdateConferenceHostMessage> {
            updateTitleView()
        })
    }

    private fun initView() {
        with(binding) {
            // design_bottom_sheet is the sheet's container inside the dialog; clearing its
            // background lets this layout's own background show through.
            val layout = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            layout?.run {
                setBackgroundResource(android.R.color.transparent)
            }
            // Orientation 0 pins the sheet to a fixed height, 1 only sets a peek offset from a
            // dimension resource, and any other value leaves the sheet as the dialog builds it.
            if (orientation == 0) {
                dialog?.run {
                    if (this is CustomSheetDialog) {
                        // 固定一个高度
                        val peetHeight = requireContext().getScreenSize().second
                            .toInt() - CommonUtil.dip2px(102f) + requireContext().getStatusBarSize()
                        // Worked example: with a 2000 px screen height, 102 dp converting to 306
                        // px at density 3, and a 90 px status bar, the offset is 2000 - 306 + 90 =
                        // 1784 px.
                        behavior.setPeekOffset(peetHeight)
                        layout?.run {
                            // The container height is given the px2Dp conversion of the same pixel
                            // value used for the peek offset.
                            setHeight(peetHeight.px2Dp.toInt())
                        }
                    }
                }
            } else if (orientation == 1) {
                // This branch casts without the type check used in the orientation 0 branch, so
                // here the dialog must be a CustomSheetDialog.
                val sheetDialog = dialog as CustomSheetDialog
                val mBottomSheetBehavior: AbstractSheetBehavior<FrameLayout> = sheetDialog.behavior

                mBottomSheetBehavior.setPeekOffset(resources.getDimension(R.dimen.participant_list_dialog_width).toInt())
            }

            binding.root.requestLayout()

            // In landscape the status-bar spacer is removed and the title is centred horizontally
            // in its RelativeLayout.
            if (requireActivity().isLandScape()) {
                participantManagerListStatusBar.visibility = View.GONE
                (participantManagerTitleTextView.layoutParams as RelativeLayout.LayoutParams).addRule(
                    RelativeLayout.CENTER_HORIZONTAL
                )
            }

            buildPage { data ->
                viewPager.adapter = FragmentPagerAdapter(this@ParticipantPopPageFragment, data.map {
                    it.second
                })
                // autoRefresh is false, so tabs are built once from this fixed page list;
                // smoothScroll is true, so tapping a tab animates the pager.
                TabLayoutMediator(tabLayout, viewPager, false, true) { tab, position ->
                    tab.text = data[position].first
                }.attach()

                // With only the joined page there is nothing to switch between, so the tab strip
                // is hidden.
                if (data.size < 2) {
                    tabLayout.visibility = View.GONE
                }
            }
            closeImageView.clickWithTrigger {
                dismissAllowingStateLoss()
            }

            updateTitleView()
        }
    }

    private fun updateTitleView() {
        with(binding) {
            if (participantViewModel.selfUserInfo.isHostOrCoHost()) {
                // Hosts and co-hosts get a formatted count string; everyone else gets the member
                // label with the count appended, for example "(5)" when five users are online.
                participantManagerTitleTextView.text = CommonUtil.string(
                    R.string.participant_manager_count,
                    participantViewModel.onlineUserCount
                )
            } else {
                participantManagerTitleTextView.text =
                    CommonUtil.string(R.string.participant_member) + "(" + participantViewModel.onlineUserCount + ")"
            }
        }
    }

    private fun observerData() {
        lifecycleScope.launchWhenStarted {
            launch {
                // Each value emitted by enableDragDown is applied to the sheet while the fragment
                // is at least STARTED; collection pauses when the fragment stops.
                conferenceViewModel.enableDragDown.collect {
                    setEnableDragDown(it)
                }
            }
        }

        participantViewModel.refreshParticipantsLiveData.observe(viewLifecycleOwner, Observer<SortedSet<UserInfo>> {
            updateTitleView()
        })
    }

    private fun buildPage(initPageWithData: (data: List<Pair<String, Fragment>>) -> Unit) {
        val pages = arrayListOf<Pair<String, Fragment>>()
        // Labels are padded with two spaces on each side to widen the tabs; the joined page is
        // always present and always first.
        pages.add("  " + CommonUtil.string(R.string.invite_entered) + "  " to ParticipantJoinedListFragment.newInstance())
        // The not-joined page is added only when scheduleId is non-null and non-empty, so an
        // ad-hoc meeting shows a single page.
        if (conferenceViewModel.conferenceInfo.scheduleId?.isNotEmpty() == true) {
            pages.add("  " + CommonUtil.string(R.string.invite_yet) + "  " to ParticipantUnJoinListFragment.newInstance())
        }
        initPageWithData.invoke(pages)
    }

    inner class FragmentPagerAdapter(
        fragment: Fragment,
        val data: List<Fragment>
    ) :
        FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return data.size
        }

        override fun createFragment(position: Int): Fragment {
            // The instances in data only identify each page's type; a new fragment is created for
            // every call, because FragmentStateAdapter must be able to recreate pages and cannot
            // reuse one fragment instance.
            return when (data[position]) {
                is ParticipantJoinedListFragment -> ParticipantJoinedListFragment.newInstance()
                is ParticipantUnJoinListFragment -> ParticipantUnJoinListFragment.newInstance()
                else -> data[position]
            }
        }
    }

}
