/*
 * Base for a tab: subclasses supply the view and a load step in onAttach. Weight, margins and
 * centred layout params decide how the tab layout places that view.
 */
package com.kwai.meeting.libwidget.tablayout

import android.graphics.Rect
import android.view.View
import android.widget.RelativeLayout

abstract class Tab {

    var weight: Float = 0f

    var tabType = TabType.Text
        internal set

    val layoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }

    var margins = Rect()

    abstract fun onAttach()
    abstract fun getView(): View
}
