/*
 * Produces the host activity's default ViewModelProvider factory when invoked, resolved lazily at
 * call time.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class MainFragmentActivityViewModelFactory4(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException if the fragment is not attached.
        val activity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
