/*
 * Restyles a shown bubble's text and arrow from an optional KidStyle, where -1 in any field means
 * "keep what the layout already has". apply finds the text and arrow views inside popupView, sets
 * text size in pixels and text color, gives the text a rounded solid fill, then tints the arrow's
 * existing drawable with the same color so both parts match.
 */
package com.kwai.library.widget.popup.bubble.adjust

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import com.kwai.library.widget.popup.R
import com.kwai.library.widget.popup.bubble.Bubble
import com.kwai.library.widget.popup.bubble.BubbleInterface
import com.kwai.library.widget.popup.dialog.adjust.AdjustStyle

class AdjustKidStyle(private val kidStyle: KidStyle?) : AdjustStyle<Bubble> {

    override fun apply(target: Bubble) {
        // A null style turns the whole adjustment into a no-op.
        kidStyle ?: return

        val popupView = target.popupView
        if (popupView != null) {
            val bubbleText: TextView? = popupView.findViewById(R.id.text)
            if (bubbleText != null) {
                if (kidStyle.textSize != -1f) {
                    // The size is applied as raw pixels, so callers must pass px rather than sp
                    // values.
                    bubbleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, kidStyle.textSize)
                }
                if (kidStyle.textColor != -1) {
                    bubbleText.setTextColor(kidStyle.textColor)
                }
                setRoundDrawable(bubbleText, kidStyle.radius, kidStyle.background)
            }
            val arrow: View? = popupView.findViewById(R.id.arrow)
            // The arrow is tinted even when the text view is absent, using the same color as the
            // text fill.
            setTintDrawable(arrow, kidStyle.background)
        }
    }

    /**
     * Replaces the view's background with a new GradientDrawable; when background is -1 nothing
     * changes, so a radius alone has no effect. Example: radius 12 and an opaque white color give
     * a white rectangle with 12px corners.
     */
    private fun setRoundDrawable(view: View?, radius: Int, background: Int) {
        if (view != null && background != -1) {
            val drawable = GradientDrawable()
            if (background != -1) {
                drawable.setColor(background)
            }

            if (radius != -1) {
                drawable.cornerRadius = radius.toFloat()
            }

            view.background = drawable
        }
    }

    /**
     * Tints the current drawable instead of replacing it, keeping the arrow's shape; mutate keeps
     * the tint from reaching other views sharing that drawable's state. A view with no background
     * is left alone.
     */
    private fun setTintDrawable(view: View?, background: Int) {
        if (view != null && background != -1) {
            val drawable = view.background
            if (drawable != null) {
                val tintDrawable = DrawableCompat.wrap(drawable).mutate()
                DrawableCompat.setTint(tintDrawable, background)
                view.background = tintDrawable
            }
        }
    }

    /**
     * position is carried with the style but is not read by AdjustKidStyle.
     */
    class KidStyle(
        val position: BubbleInterface.Position,
        val radius: Int = -1,
        val background: Int = -1,
        val textColor: Int = -1,
        val textSize: Float = -1f,
    )
}
