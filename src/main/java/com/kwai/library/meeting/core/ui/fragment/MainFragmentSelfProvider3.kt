/*
 * Returns the same fragment it was constructed with each time it is invoked.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment

class MainFragmentSelfProvider3(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
