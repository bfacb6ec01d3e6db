/*
 * Hands the hosting activity's default ViewModel factory to whoever invokes it, each time it is
 * called.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class MainFragmentActivityViewModelFactory10(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException if the fragment is not attached to an activity yet.
        val activity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
