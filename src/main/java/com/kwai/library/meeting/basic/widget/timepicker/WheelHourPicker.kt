package com.kwai.library.meeting.basic.widget.timepicker

import android.content.Context
import android.util.AttributeSet

/**
 * Hours: 00 to 23, or 12, 01 to 11 when the time is shown with AM and PM.
 */
class WheelHourPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WheelPicker(context, attrs, defStyleAttr) {

    var isAmPm = false
        set(value) {
            val hour = getHour()
            field = value
            updateItems()
            setHour(hour)
        }

    init {
        updateItems()
    }

    private fun updateItems() {
        setItems(if (isAmPm) (0 until 12).map { String.format("%02d", if (it == 0) 12 else it) }
        else (0 until 24).map { String.format("%02d", it) })
    }

    /** The hour of day, 0 to 23; in AM and PM mode only its place within the half day counts. */
    fun setHour(hourOfDay: Int) {
        selectedItemPosition = if (isAmPm) hourOfDay % 12 else hourOfDay
    }

    /** 0 to 23, or 0 to 11 in AM and PM mode. */
    fun getHour(): Int = selectedItemPosition
}
