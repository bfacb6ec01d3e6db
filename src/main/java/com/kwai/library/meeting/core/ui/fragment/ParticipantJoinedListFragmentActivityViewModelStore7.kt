/*
 * Returns the host activity's ViewModelStore when invoked, so view models kept there are shared
 * with the activity and its other fragments and outlive this fragment.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class `ParticipantJoinedListFragment$$special$$inlined$activityViewModels$7`(fragment: Fragment) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    val fragment: Fragment

    init {
        this.fragment = fragment
    }

    /**
     * Throws IllegalStateException through requireActivity when the fragment has no activity, so
     * it must be called only while attached.
     */
    override fun invoke(): ViewModelStore {
        val activity: FragmentActivity = this.fragment.requireActivity()
        val viewModelStore: ViewModelStore = activity.viewModelStore
        return viewModelStore
    }
}
