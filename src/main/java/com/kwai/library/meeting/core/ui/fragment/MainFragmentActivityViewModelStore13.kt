/*
 * Hands back the host activity's ViewModelStore on each call, giving activity-scoped view models.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class MainFragmentActivityViewModelStore13(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Fails with IllegalStateException while the fragment is detached.
        val activity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
