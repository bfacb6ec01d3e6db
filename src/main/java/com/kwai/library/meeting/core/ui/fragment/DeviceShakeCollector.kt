/*
 * Collects shake events and opens the debug info dialog. It does this only while the fragment is
 * resumed and no such dialog is already showing, so repeated shakes never stack copies.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.lifecycle.Lifecycle

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted Unit is one shake. The value itself is ignored.
 */
internal class DeviceShakeCollector(private val fragment: MeetingFragment) :
    FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.let {
            if (it.lifecycle.currentState != Lifecycle.State.RESUMED) {
                return
            }
            // This check, made against the parent fragment manager, stops a second dialog while
            // one is open.
            if (DebugInfoFragment.isDebugInfoFragmentShowing(it.parentFragmentManager)) {
                return
            }
            DebugInfoFragment.newInstance()
                .show(it.parentFragmentManager, "DebugInfoFragment")
        }
    }
}
