package com.kwai.library.meeting.basic.widget.timepicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.kwai.library.meeting.basic.databinding.DateAndTimePickerBinding
import java.util.Calendar
import java.util.Date

/**
 * Picks a day, hour and minute on three wheels (and morning or afternoon in AM and PM mode); the
 * year, month and day-of-month wheels of the layout stay hidden.
 */
class DateAndTimePicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = DateAndTimePickerBinding.inflate(LayoutInflater.from(context), this, true)
    private var dateHelper = DateHelper()
    private var isAmPm = false

    init {
        binding.yearPicker.visibility = View.GONE
        binding.monthPicker.visibility = View.GONE
        binding.daysOfMonthPicker.visibility = View.GONE
        binding.amPmPicker.visibility = View.GONE
        setDefaultDate(Date())
    }

    fun setDateHelper(dateHelper: DateHelper) {
        val current = date
        this.dateHelper = dateHelper
        setDefaultDate(current)
    }

    fun setIsAmPm(isAmPm: Boolean) {
        val current = date
        this.isAmPm = isAmPm
        binding.hoursPicker.isAmPm = isAmPm
        binding.amPmPicker.visibility = if (isAmPm) View.VISIBLE else View.GONE
        setDefaultDate(current)
    }

    fun setSelectedTextColor(color: Int) {
        listOf(binding.daysPicker, binding.hoursPicker, binding.minutesPicker, binding.amPmPicker)
            .forEach { it.selectedTextColor = color }
    }

    /** Turns the wheels to [date]; seconds are dropped. */
    fun setDefaultDate(date: Date) {
        val calendar = dateHelper.calendarOf(date)
        binding.daysPicker.setDay(calendar)
        binding.hoursPicker.setHour(calendar.get(Calendar.HOUR_OF_DAY))
        binding.amPmPicker.setPm(calendar.get(Calendar.HOUR_OF_DAY) >= 12)
        binding.minutesPicker.setMinute(calendar.get(Calendar.MINUTE))
    }

    /** The date the wheels show. */
    val date: Date
        get() {
            val calendar = binding.daysPicker.getDay()
            var hour = binding.hoursPicker.getHour()
            if (isAmPm && binding.amPmPicker.isPm()) {
                hour += 12
            }
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, binding.minutesPicker.getMinute())
            return calendar.time
        }
}
