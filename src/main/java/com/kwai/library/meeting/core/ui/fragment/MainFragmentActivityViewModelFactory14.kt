/*
 * Yields the hosting activity's default ViewModel factory whenever invoked, looked up freshly each
 * call.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class MainFragmentActivityViewModelFactory14(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException while the fragment is detached.
        val activity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
