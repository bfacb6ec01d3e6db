/*
 * Full-screen, title-less dialog fragment that shows a loading animation and cannot be dismissed
 * by tapping outside it.
 */
package com.kwai.library.meeting.core.ui.dialog

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatDialogFragment

import com.kwai.library.meeting.core.R

import kotlin.jvm.JvmStatic

class LoadingDialogFragment : AppCompatDialogFragment() {
    private var rootView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFullScreen supplies the full-screen look, and STYLE_NO_TITLE drops the title bar.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps a view from the superclass if it returns one, otherwise inflates
        // fragment_loading_dialog.
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_loading_dialog, container, false)
        }
        dialog?.setCanceledOnTouchOutside(false)
        rootView?.apply {
            (findViewById<ImageView>(R.id.loading_image_view)?.drawable as? AnimationDrawable)?.start()
        }
        return rootView!!
    }

    companion object {
        @JvmStatic
        fun newInstance(): LoadingDialogFragment {
            return LoadingDialogFragment()
        }
    }
}
