package com.kwai.library.meeting.basic.widget.timepicker

import android.content.Context
import android.util.AttributeSet
import com.kwai.library.meeting.basic.R

/**
 * Morning or afternoon, for the hour wheel in AM and PM mode.
 */
class WheelAmPmPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WheelPicker(context, attrs, defStyleAttr) {

    init {
        setItems(listOf(context.getString(R.string.forenoon), context.getString(R.string.afternoon)))
    }

    fun setPm(pm: Boolean) {
        selectedItemPosition = if (pm) 1 else 0
    }

    fun isPm() = selectedItemPosition == 1
}
