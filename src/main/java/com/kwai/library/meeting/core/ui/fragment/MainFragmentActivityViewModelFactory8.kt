/*
 * Looks up and returns the host activity's default ViewModel factory every time it is invoked.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class MainFragmentActivityViewModelFactory8(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException unless the fragment is attached.
        val activity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
