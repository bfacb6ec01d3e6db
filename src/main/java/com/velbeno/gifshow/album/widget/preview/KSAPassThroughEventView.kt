package com.velbeno.gifshow.album.widget.preview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Transparent layer over a preview page that never keeps a touch, so every gesture reaches the
 * zoomable image below it.
 */
class KSAPassThroughEventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    override fun onTouchEvent(event: MotionEvent): Boolean = false
}
