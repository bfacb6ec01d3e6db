/*
 * Returns the activity's default ViewModel factory on each call, looked up through the fragment at
 * that moment.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class MainFragmentActivityViewModelFactory2(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException before attachment or after detachment.
        val activity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
