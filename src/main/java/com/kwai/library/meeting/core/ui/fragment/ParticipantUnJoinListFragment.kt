/*
 * Shows the participants who have not joined as a vertical list with dividers, fed from a flow in
 * the activity-scoped ParticipantViewModel. onViewCreated builds the list and stores its adapter
 * in a field. The flow is collected only once the fragment is started, so the field is already set
 * before the first submitList. Every scroll reports to ConferenceViewModel whether the list sits
 * at its top.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentParticipantUnJoinListBinding
import com.kwai.library.meeting.core.ui.adapter.ParticipantUnJoinListAdapter
import com.kwai.library.meeting.core.ui.base.BaseFragment
import com.kwai.library.meeting.core.viewmodels.ConferenceViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import com.velbeno.gifshow.util.CommonUtil
import kotlinx.coroutines.flow.collect

class ParticipantUnJoinListFragment : BaseFragment() {

    companion object {

        /**
         * The arguments bundle is empty; it is set only so the fragment carries non-null
         * arguments.
         */
        fun newInstance(): ParticipantUnJoinListFragment {
            val args = Bundle()
            val fragment = ParticipantUnJoinListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val binding by FragmentViewBinding(FragmentParticipantUnJoinListBinding::class.java, this)

    private val participantViewModel: ParticipantViewModel by activityViewModels()
    private val conferenceViewModel: ConferenceViewModel by activityViewModels()

    private lateinit var adapter: ParticipantUnJoinListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // launchWhenStarted suspends until onStart, which comes after onViewCreated, so the
        // lateinit adapter field is assigned before observerData submits to it.
        lifecycleScope.launchWhenStarted {
            observerData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun getPageName(): String {
        return ""
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    private fun initView() {
        binding.recyclerView.apply {
            // Inside apply, adapter resolves to the RecyclerView's own property, not the fragment
            // field; the also block below copies it into the field.
            adapter = ParticipantUnJoinListAdapter()
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(CommonUtil.drawable(R.drawable.divider_participant_list))
            }
            addItemDecoration(itemDecoration)
            // Drag-down is only allowed while the list is scrolled to its top
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // This runs on every scroll step, so the flag is sent again for each dy.
                    // canScrollVertically(-1) turns false only when the first row is fully shown
                    // again.
                    conferenceViewModel.updateEnableDragDown(!recyclerView.canScrollVertically(-1))
                }
            })
        }.also {
            adapter = it.adapter as ParticipantUnJoinListAdapter
        }
    }

    private fun observerData() {
        lifecycleScope.launchWhenStarted {
            // Each emission hands the adapter the whole list of not-yet-joined participants,
            // replacing what it showed before.
            participantViewModel.unJoinParticipantDataFlow.collect { participants ->
                adapter.submitList(participants)
            }
        }
    }
}
