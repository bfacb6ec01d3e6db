/*
 * Returns the default ViewModel factory of the activity hosting the captured fragment, resolved
 * anew on each call.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryLambda20(
  private val thisActivityViewModels: Fragment) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    // requireActivity throws IllegalStateException if the fragment is not attached when invoked.
    val requireActivity = thisActivityViewModels.requireActivity()
    return requireActivity.defaultViewModelProviderFactory
  }
}
