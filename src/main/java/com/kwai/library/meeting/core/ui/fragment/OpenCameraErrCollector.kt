/*
 * Shows a modal dialog whenever the camera-open error flow emits. Each emission builds and shows a
 * new dialog with the same hard-coded title and message and an acknowledge button, so repeated
 * emissions stack dialogs.
 */
package com.kwai.library.meeting.core.ui.fragment

import com.kwai.library.meeting.basic.widget.dialog.applyCustomSimpleDialogStyle
import com.kwai.library.meeting.core.R
import com.kwai.library.widget.popup.common.PopupInterface
import com.kwai.library.widget.popup.dialog.KSDialog

import kotlinx.coroutines.flow.FlowCollector

class OpenCameraErrCollector(private val fragment: MeetingFragment) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        // requireActivity throws IllegalStateException if the fragment is not attached when a
        // value arrives.
        KSDialog.Builder(fragment.requireActivity())
            .setTitleText("视频设置")
            .setContentText("主持人不允许您在会议中开启视频")
            .setPositiveText(R.string.known)
            .applyCustomSimpleDialogStyle()
            .show(PopupInterface.EMPTY_VISIBILITY_LISTENER)
    }
}
