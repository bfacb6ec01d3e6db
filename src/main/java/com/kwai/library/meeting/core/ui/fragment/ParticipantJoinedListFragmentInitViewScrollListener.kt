/*
 * Watches the participant list's scrolling and, after every scroll event, pushes to the fragment's
 * conference view model whether drag-down may be enabled.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import com.kwai.library.meeting.core.ui.adapter.ParticipantListAdapter

class ParticipantScrollListener internal constructor(
    adapter: ParticipantListAdapter,
    fragment: ParticipantJoinedListFragment
) :
    RecyclerView.OnScrollListener() {
    val adapter: ParticipantListAdapter
    val fragment: ParticipantJoinedListFragment

    init {
        this.adapter = adapter
        this.fragment = fragment
    }

    // Drag-down is only enabled while the list is scrolled to its top.
    public override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // canScrollVertically(-1) is false once nothing is left above, so the negation yields true
        // exactly at the top; RecyclerView also calls this with dx and dy of 0 after layout
        // changes, keeping the flag current without a scroll.
        fragment.conferenceViewModel.updateEnableDragDown(!recyclerView.canScrollVertically(-1))
    }
}
