/*
 * Toggles immerse mode on the fragment's interactive view model at every click, reached through
 * the init view.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.view.View

internal class MainFragmentInitViewClickListener(private val initView: MainFragmentInitView) : View.OnClickListener {
    override fun onClick(v: View) {
        initView.fragment.interactiveViewModel.toggleImmerseMode()
    }
}
