/*
 * Opens a date-time picker seeded with the schedule's current start time and, once the user
 * confirms, stores the picked timestamp as scheduleInfo.startTime. A new start can leave the end
 * time needing adjustment, so autoFixEndTimeIfNeeded is called and its boolean result gates the
 * end-time refresh; the duration text, schedule-enable check and max-time tip are updated
 * afterwards from the settled scheduleInfo.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.widget.RelativeLayout
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.ConferenceScheduleEditFragmentLayoutBinding
import com.kwai.library.meeting.core.ui.dialog.DateTimePickerDialog
import com.velbeno.gifshow.util.CommonUtil

/**
 * Used to pick the meeting start time.
 *
 * @param binding the fragment's [ConferenceScheduleEditFragmentLayoutBinding]
 * @param fragment parent fragment
 */
internal class StartTimePickerAction(
    private val binding: ConferenceScheduleEditFragmentLayoutBinding,
    private val fragment: ConferenceScheduleEditFragment,
) : (RelativeLayout) -> Unit {

    override fun invoke(view: RelativeLayout) {
        val dialog = DateTimePickerDialog(fragment.requireContext(), fragment.viewLifecycleOwner)
        dialog.setDefaultTimeStamp(fragment.scheduleInfo.startTime)
        val titleText = CommonUtil.string(R.string.conference_schedule_starting_time)
        dialog.setTitleText(titleText)
        val closeDrawable = CommonUtil.drawable(R.drawable.icon_close)
        dialog.setCloseDrawable(closeDrawable)
        val okDrawable = CommonUtil.drawable(R.drawable.icon_confirm)
        dialog.setOkDrawable(okDrawable)
        dialog.setDateFinishListener(object : DateTimePickerDialog.DateFinishListener {
            override fun onFinish(timestamp: Long) {
                fragment.scheduleInfo.startTime = timestamp
                fragment.updateStartTimeView()
                // Unlike the end-time action, the end-time view is refreshed only when this
                // returns true.
                if (fragment.scheduleInfo.autoFixEndTimeIfNeeded()) {
                    fragment.updateEndTimeView()
                }
                // Computed after the start and any end-time fix are both stored, so the duration
                // matches the shown times.
                binding.conferenceScheduleEditIntervalDurationTextView.text =
                    fragment.scheduleInfo.getDisplayDurationTime()
                fragment.checkoutEnableSchedule()
                fragment.updateMaxTimeLimitTip()
            }
        })
        dialog.show()
    }
}
