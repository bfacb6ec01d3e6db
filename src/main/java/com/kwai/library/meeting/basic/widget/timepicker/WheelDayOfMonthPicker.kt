package com.kwai.library.meeting.basic.widget.timepicker

import android.content.Context
import android.util.AttributeSet
import com.kwai.library.meeting.basic.R

/**
 * Days of a month, 1 to 31.
 */
class WheelDayOfMonthPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WheelPicker(context, attrs, defStyleAttr) {

    init {
        setItems((1..31).map { "$it" + context.getString(R.string.time_day) })
    }
}
