/*
 * Gives the host activity's ViewModelStore, so obtained view models outlive this fragment.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class MainFragmentActivityViewModelStore7(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException unless an activity is attached.
        val activity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
