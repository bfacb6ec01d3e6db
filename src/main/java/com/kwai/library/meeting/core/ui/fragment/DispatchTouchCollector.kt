/*
 * Shows a one-shot UI reaction to touch input: only ACTION_DOWN, the start of each gesture, makes
 * the interactive view model resend its enter-immerse-mode message.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.view.MotionEvent

import kotlinx.coroutines.flow.FlowCollector

class DispatchTouchCollector(private val fragment: MeetingFragment) :
    FlowCollector<MotionEvent> {
    override suspend fun emit(value: MotionEvent) {
        // Move, up and cancel events are ignored, so this runs once per gesture.
        if (value.action == MotionEvent.ACTION_DOWN) {
            fragment.interactiveViewModel.apply { resendEnterImmerseModeMsg() }
        }
    }
}
