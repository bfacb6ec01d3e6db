/*
 * Returns the ViewModelStore of the activity hosting the fragment, resolved at call time.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class MainFragmentActivityViewModelStore5(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException if called when detached.
        val activity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
