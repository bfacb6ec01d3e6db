/*
 * Suspends while it collects touch events, sending each one to a DispatchTouchCollector bound to
 * this fragment.
 */
package com.kwai.library.meeting.core.ui.fragment

suspend fun MeetingFragment.observeDispatchTouchEvent() {
    interactiveViewModel.dispatchTouchEventFlow.collect(DispatchTouchCollector(this))
}
