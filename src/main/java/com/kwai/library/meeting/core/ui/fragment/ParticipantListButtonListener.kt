/*
 * Handles a click on the participant-list button by opening the participant list dialog. It then
 * logs a task event whose identity is Host or Member, taken from the conference view model.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.widget.RelativeLayout

import com.kwai.library.meeting.core.databinding.FragmentMeetingPageBinding
import com.kwai.library.meeting.core.utils.MeetingLog

internal class ParticipantListButtonListener(
    private val binding: FragmentMeetingPageBinding,
    private val fragment: MeetingFragment,
) : (RelativeLayout) -> Unit {
    override fun invoke(it: RelativeLayout) {
        // 打开参会者列表
        fragment.showParticipantListDialog()
        // 埋点
        MeetingLog.logAddTaskEvent(
            fragment.requireActivity(),
            "MEETING_ROOM",
            "MANAGE_MEMBER_BUTTON",
            *arrayOf(
                "identity",
                if (binding.conferenceViewModel!!.isHost) "Host" else "Member",
                "source",
                "MEETING_ROOM"
            )
        )
    }
}
