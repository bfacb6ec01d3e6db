/*
 * Suspends while it collects the shake flow, passing each value to a DeviceShakeCollector for this
 * fragment.
 */
package com.kwai.library.meeting.core.ui.fragment

suspend fun MeetingFragment.observeDeviceShake() {
    deviceShakeViewModel.getDeviceShakeFlow().collect(DeviceShakeCollector(this))
}
