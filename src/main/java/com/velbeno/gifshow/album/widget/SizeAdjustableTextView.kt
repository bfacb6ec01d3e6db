package com.velbeno.gifshow.album.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The album's pick-number text view: the widget library's size-adjustable text view under the
 * name the album's binders use.
 */
open class SizeAdjustableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.kwai.library.widget.textview.SizeAdjustableTextView(context, attrs, defStyleAttr)
