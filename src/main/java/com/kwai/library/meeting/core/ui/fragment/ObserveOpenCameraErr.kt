/*
 * Suspends while it collects camera-open errors, showing a dialog for each through
 * OpenCameraErrCollector.
 */
package com.kwai.library.meeting.core.ui.fragment

suspend fun MeetingFragment.observeOpenCameraErr() {
    deviceViewModel.openCameraErrState.collect(OpenCameraErrCollector(this))
}
