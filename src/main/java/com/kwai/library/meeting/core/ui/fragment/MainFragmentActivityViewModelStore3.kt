/*
 * Supplies the activity-level ViewModelStore so view models are shared with the host activity.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class MainFragmentActivityViewModelStore3(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException before the fragment attaches.
        val activity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
