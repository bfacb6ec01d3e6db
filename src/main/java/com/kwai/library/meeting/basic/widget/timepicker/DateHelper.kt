package com.kwai.library.meeting.basic.widget.timepicker

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * The time zone the pickers read and build dates in.
 */
class DateHelper(var timeZone: TimeZone = TimeZone.getDefault()) {

    fun calendarOf(date: Date): Calendar = Calendar.getInstance(timeZone).apply { time = date }
}
