/*
 * Looks up the fragment's host activity's ViewModelStore per call; requireActivity throws when the
 * fragment is detached.
 */
package com.kwai.library.meeting.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider6(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
