/*
 * Base for presenters tied to a fragment: subclasses supply the fragment and the bind and unbind
 * hooks, and the activity and ViewModel delegates are all derived from that fragment.
 */
package com.kwai.library.meeting.core

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel

abstract class BasePresenter {

    abstract fun onBind()

    abstract fun onUnbind()

    abstract fun getFragment(): Fragment

    fun getActivity(): Activity = getFragment().requireActivity()

    /** Property form of [getActivity] for subclasses. */
    val activity: Activity
        /**
         * The JvmName keeps this getter from clashing with getActivity() on the JVM.
         */
        @JvmName("activityProperty") get() = getActivity()

    inline fun <reified VM : ViewModel> activityViewModels(): Lazy<VM> = getFragment().activityViewModels<VM>()

    inline fun <reified VM : ViewModel> viewModels(): Lazy<VM> = getFragment().viewModels<VM>()
}
