/*
 * A single-line, centered text tab whose weight and color come from four public style fields,
 * built through a Builder that fills one TextTab instance and hands it back from build.
 */
package com.kwai.meeting.libwidget.tablayout

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

/**
 * Tab that shows a text. KmTabLayout paints it with the selected or unselected color and weight
 * when the selection changes.
 */
class TextTab(context: Context) : Tab() {

    var context: Context = context

    var selectedBold: Boolean = true
    var unselectedBold: Boolean = false
    var selectedTextColor: Int = Color.BLACK
    var unSelectTextColor: Int = Color.GRAY

    /**
     * Created together with the tab, so the Builder can write text and size straight into it
     * before the tab is attached.
     */
    private val textView = TextView(this.context).apply {
        gravity = Gravity.CENTER
        maxLines = 1
    }

    init {
        tabType = TabType.Text
    }

    // Starts unselected; KmTabLayout restyles it on selection
    override fun onAttach() {
        // Fake bold thickens the paint's strokes instead of switching the typeface, so it works
        // with any font set on the view.
        textView.paint.isFakeBoldText = unselectedBold
        textView.setTextColor(unSelectTextColor)
    }

    override fun getView(): TextView {
        return textView
    }

    class Builder(context: Context) {
        private val textTab = TextTab(context)

        fun text(text: CharSequence): Builder {
            textTab.textView.text = text
            return this
        }

        /**
         * In sp.
         */
        fun textSize(textSize: Float): Builder {
            textTab.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            return this
        }

        fun width(width: Int): Builder {
            textTab.layoutParams.width = width
            return this
        }

        fun height(height: Int): Builder {
            textTab.layoutParams.height = height
            return this
        }

        /**
         * Returns the same instance on every call, so calling build twice yields one shared tab.
         */
        fun build(): TextTab {
            return textTab
        }
    }
}
