/*
 * Data binding adapter: the layout attribute imageBindingUrl on a KwaiImageView passes its string
 * to bindUrl. @JvmStatic makes it the static method that generated binding code calls.
 */
package com.kwai.library.meeting.core.utils

import androidx.databinding.BindingAdapter
import com.velbeno.gifshow.image.KwaiImageView
import kotlin.jvm.JvmStatic

object KwaiDataBindingAdapter {
    @BindingAdapter(value = ["imageBindingUrl"])
    @JvmStatic
    fun setImageBindingUrl(imageView: KwaiImageView, path : String) {
        imageView.bindUrl(path)
    }
}
