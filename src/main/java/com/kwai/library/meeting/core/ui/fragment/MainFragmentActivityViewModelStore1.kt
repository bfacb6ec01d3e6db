/*
 * Returns the hosting activity's ViewModelStore, so view models resolved through it live at
 * activity scope.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class MainFragmentActivityViewModelStore1(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException when the fragment is detached.
        val activity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
