/*
 * Image tab whose view is an image view scaled with FIT_CENTER. The builder sets url or resource
 * id, size, weight and margins on one instance, and the image itself is loaded only when the tab
 * layout calls onAttach after adding the view.
 */
package com.kwai.meeting.libwidget.tablayout

import android.content.Context
import android.graphics.Rect
import android.widget.ImageView
import com.velbeno.gifshow.image.KwaiImageView

class ImageTab(context: Context) : Tab() {

    var context: Context = context

    init {
        tabType = TabType.Image
    }

    private val imageView = KwaiImageView(this.context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    private var url: String = ""
    private var resId: Int = 0

    // A non-empty url takes precedence over the resource id
    override fun onAttach() {
        if (url.isNotEmpty()) {
            imageView.bindUrl(url)
        } else {
            imageView.setImageResource(resId)
        }
    }

    override fun getView(): ImageView {
        return imageView
    }

    class Builder(context: Context) {
        private val imageTab = ImageTab(context)

        fun url(url: String): Builder {
            imageTab.url = url
            return this
        }

        fun resId(resId: Int): Builder {
            imageTab.resId = resId
            return this
        }

        fun width(width: Int): Builder {
            imageTab.layoutParams.width = width
            return this
        }

        fun height(height: Int): Builder {
            imageTab.layoutParams.height = height
            return this
        }

        fun weight(weight: Float): Builder {
            imageTab.weight = weight
            return this
        }

        /**
         * Margins and weight exclude each other: setting margins clears weight to 0 so build
         * applies them, but calling weight after margins turns weight back on and build then skips
         * the margins.
         */
        fun margins(margins: Rect): Builder {
            imageTab.margins.set(margins)
            imageTab.weight = 0f
            return this
        }

        fun build(): ImageTab {
            // Margins reach the layout params only for a zero-weight tab; for example,
            // margins(Rect(8, 0, 8, 0)) leaves weight at 0f and gives 8 px side margins.
            if (imageTab.weight == 0f) {
                imageTab.layoutParams.setMargins(
                    imageTab.margins.left,
                    imageTab.margins.top,
                    imageTab.margins.right,
                    imageTab.margins.bottom
                )
            }
            return imageTab
        }
    }
}
