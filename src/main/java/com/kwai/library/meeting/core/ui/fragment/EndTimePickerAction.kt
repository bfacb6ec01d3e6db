/*
 * Opens a date-time picker seeded with the schedule's current end time and, once the user
 * confirms, writes the picked timestamp into the fragment's scheduleInfo. Because
 * autoFixEndTimeIfNeeded may then change that end time, every later refresh (end-time view,
 * duration text, schedule-enable check, max-time tip) reads back from scheduleInfo instead of
 * using the raw picked value.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.widget.RelativeLayout
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.ConferenceScheduleEditFragmentLayoutBinding
import com.kwai.library.meeting.core.ui.dialog.DateTimePickerDialog
import com.velbeno.gifshow.util.CommonUtil

/**
 * Used to pick the meeting end time.
 *
 * @param binding the fragment's [ConferenceScheduleEditFragmentLayoutBinding]
 * @param fragment parent fragment
 */
internal class EndTimePickerAction(
    private val binding: ConferenceScheduleEditFragmentLayoutBinding,
    private val fragment: ConferenceScheduleEditFragment,
) : (RelativeLayout) -> Unit {

    /**
     * The tapped view argument is unused; all state comes from the fragment.
     */
    override fun invoke(view: RelativeLayout) {
        val dialog = DateTimePickerDialog(fragment.requireContext(), fragment.viewLifecycleOwner)
        dialog.setDefaultTimeStamp(fragment.scheduleInfo.endTime)

        val titleText = CommonUtil.string(R.string.conference_schedule_end_time)
        dialog.setTitleText(titleText)
        val closeDrawable = CommonUtil.drawable(R.drawable.icon_close)
        dialog.setCloseDrawable(closeDrawable)
        val okDrawable = CommonUtil.drawable(R.drawable.icon_confirm)
        dialog.setOkDrawable(okDrawable)

        dialog.setDateFinishListener(object : DateTimePickerDialog.DateFinishListener {
            override fun onFinish(timestamp: Long) {
                fragment.scheduleInfo.endTime = timestamp
                // Runs before updateEndTimeView so the view shows the possibly adjusted end time
                // rather than the raw pick.
                fragment.scheduleInfo.autoFixEndTimeIfNeeded()
                fragment.updateEndTimeView()
                binding.conferenceScheduleEditIntervalDurationTextView.text =
                    fragment.scheduleInfo.getDisplayDurationTime()
                fragment.checkoutEnableSchedule()
                fragment.updateMaxTimeLimitTip()
            }
        })
        dialog.show()
    }
}
