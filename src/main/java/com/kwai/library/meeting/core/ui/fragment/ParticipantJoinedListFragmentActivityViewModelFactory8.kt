/*
 * Hands out the host activity's default ViewModelProvider.Factory when invoked with no arguments,
 * so view models built with it come from the activity's factory instead of the fragment's.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class `ParticipantJoinedListFragment$$special$$inlined$activityViewModels$8`(fragment: Fragment) :
    Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    val fragment: Fragment

    init {
        this.fragment = fragment
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, so this must
     * run only while the fragment has an activity.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val activity: FragmentActivity = this.fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
