package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment

/**
 * Returns the captured fragment itself on every call.
 */
private class FragmentOwnerProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
