package com.kwai.library.meeting.basic.widget.timepicker

import android.content.Context
import android.util.AttributeSet
import com.kwai.library.meeting.basic.R
import java.util.Calendar

/**
 * Years, from 100 before this year to 100 after it.
 */
class WheelYearPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WheelPicker(context, attrs, defStyleAttr) {

    private val firstYear = Calendar.getInstance().get(Calendar.YEAR) - 100

    init {
        setItems((firstYear..firstYear + 200).map { "$it" + context.getString(R.string.time_year) })
    }
}
