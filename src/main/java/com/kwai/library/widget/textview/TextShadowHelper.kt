/*
 * Reads shadow color, x and y offset and blur radius from the given style resource and applies
 * them to the text view as its shadow layer, falling back to 0.5 dp for each size and a color
 * resource for the color.
 */
package com.kwai.library.widget.textview

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velbeno.gifshow.util.CommonUtil

object TextShadowHelper {
    @JvmStatic
    fun onStyleApply(attrsId: Int, textView: TextView) {
        val defaultShadowSize = CommonUtil.dip2px(0.5f)
        val a = textView.context.obtainStyledAttributes(attrsId, R.styleable.KwaiShadowText)
        val shadowColor = a.getColor(
            R.styleable.KwaiShadowText_widgetShadowColor,
            ContextCompat.getColor(textView.context, R.color.widget_textview_shadow_color_20)
        )
        val shadowDx = a.getDimensionPixelSize(
            R.styleable.KwaiShadowText_widgetShadowDx,
            defaultShadowSize
        ).toFloat()
        val shadowDy = a.getDimensionPixelSize(
            R.styleable.KwaiShadowText_widgetShadowDy,
            defaultShadowSize
        ).toFloat()
        val shadowBlur = a.getDimensionPixelSize(
            R.styleable.KwaiShadowText_widgetShadowBlur,
            defaultShadowSize
        ).toFloat()
        textView.setShadowLayer(shadowBlur, shadowDx, shadowDy, shadowColor)
        // Recycled only after every attribute read, since the typed array can't be used once
        // recycled.
        a.recycle()
    }
}
