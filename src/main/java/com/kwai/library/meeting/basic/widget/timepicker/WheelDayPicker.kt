package com.kwai.library.meeting.basic.widget.timepicker

import android.content.Context
import android.util.AttributeSet
import com.kwai.library.meeting.basic.DateUtils
import java.util.Calendar

/**
 * Days, as month, day and weekday ("today" for today), [DAYS_PADDING] days either side of the day
 * it was last set to.
 */
class WheelDayPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WheelPicker(context, attrs, defStyleAttr) {

    companion object {
        const val DAYS_PADDING = 364
    }

    private var firstDay: Calendar = Calendar.getInstance()

    /** Centres the wheel on [day]'s date. */
    fun setDay(day: Calendar) {
        firstDay = (day.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.DAY_OF_YEAR, -DAYS_PADDING)
        }
        setItems((0..2 * DAYS_PADDING).map {
            val date = (firstDay.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, it) }.time
            DateUtils.formatTimeMonthDay(date.time) + " " + DateUtils.formatTimeWeekDay(date)
        })
        selectedItemPosition = DAYS_PADDING
    }

    /** Midnight of the selected day, in the time zone of the day last set. */
    fun getDay(): Calendar =
        (firstDay.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, selectedItemPosition) }
}
