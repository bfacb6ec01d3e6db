/*
 * Supplies the captured fragment itself on every call, for APIs expecting a fragment producer.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment

class MainFragmentSelfProvider1(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
