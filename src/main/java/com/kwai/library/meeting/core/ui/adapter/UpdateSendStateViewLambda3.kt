/*
 * A function object that takes an ImageView and does nothing with it.
 */
package com.kwai.library.meeting.core.ui.adapter

import android.widget.ImageView

internal object UpdateSendStateViewLambda3 : (ImageView) -> Unit {
    override fun invoke(it: ImageView) = Unit
}
