/*
 * Shows or hides the fragment's live-state indicator to match each emitted flag.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

class ShowLiveFlagCollector(private val fragment: MeetingFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // GONE, not INVISIBLE, so the hidden container also gives up its layout space.
        fragment.binding.liveStateContainer.visibility = if (value) View.VISIBLE else View.GONE
    }
}
