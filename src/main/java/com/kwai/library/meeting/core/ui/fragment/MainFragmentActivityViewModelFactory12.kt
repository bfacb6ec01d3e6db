/*
 * Supplies the host activity's default ViewModelProvider factory on every invocation, resolved at
 * call time.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class MainFragmentActivityViewModelFactory12(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Fails with IllegalStateException when the fragment has no activity.
        val activity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
