/*
 * Yields the activity's ViewModelStore, letting the fragment share view models with its activity.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class MainFragmentActivityViewModelStore11(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException if no activity is attached.
        val activity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
