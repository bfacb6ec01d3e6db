/*
 * Wraps a fixed Fragment as a provider function that always returns that same instance.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment

/**
 * owner provider
 */
private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
