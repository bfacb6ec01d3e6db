/*
 * Suspends while it collects live-flag values, and ShowLiveFlagCollector applies each one to the
 * live-state container.
 */
package com.kwai.library.meeting.core.ui.fragment

suspend fun MeetingFragment.observeShowLiveFlag() {
    conferenceViewModel.showLiveFlagFlow.collect(ShowLiveFlagCollector(this))
}
