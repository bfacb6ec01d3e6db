/*
 * Looks up the hosting activity's ViewModelStore on every invocation for activity-scoped view
 * models.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class MainFragmentActivityViewModelStore9(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException when the fragment lacks an activity.
        val activity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
