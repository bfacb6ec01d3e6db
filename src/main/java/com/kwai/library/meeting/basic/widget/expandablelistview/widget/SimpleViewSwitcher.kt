package com.kwai.library.meeting.basic.widget.expandablelistview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Shows one view at a time: [setView] puts a view in place of the one shown.
 */
class SimpleViewSwitcher @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun setView(view: View) {
        removeAllViews()
        addView(view)
    }
}
