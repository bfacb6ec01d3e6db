package com.kwai.library.meeting.basic.widget.timepicker

import android.content.Context
import android.util.AttributeSet
import com.kwai.library.meeting.basic.R

/**
 * Months, 1 to 12.
 */
class WheelMonthPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WheelPicker(context, attrs, defStyleAttr) {

    init {
        setItems((1..12).map { "$it" + context.getString(R.string.time_month) })
    }
}
