/*
 * Returns, per call, the host activity's default ViewModel factory for the fragment;
 * requireActivity throws when the fragment is detached.
 */
package com.kwai.library.meeting.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider3(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
