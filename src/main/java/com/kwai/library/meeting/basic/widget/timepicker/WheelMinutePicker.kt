package com.kwai.library.meeting.basic.widget.timepicker

import android.content.Context
import android.util.AttributeSet

/**
 * Minutes, 00 to 59.
 */
class WheelMinutePicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WheelPicker(context, attrs, defStyleAttr) {

    init {
        setItems((0 until 60).map { String.format("%02d", it) })
    }

    fun setMinute(minute: Int) {
        selectedItemPosition = minute
    }

    fun getMinute(): Int = selectedItemPosition
}
