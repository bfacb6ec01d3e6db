/*
 * Gives the ViewModelStore of the fragment's host activity, so stored ViewModels live at activity
 * scope.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreLambda5(private val thisActivityViewModels: Fragment) :
    Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    // Throws IllegalStateException when the fragment has no activity yet.
    val requireActivity = thisActivityViewModels.requireActivity()
    return requireActivity.viewModelStore
  }
}
