/*
 * Returns the fragment captured at construction, unchanged, every time it is invoked.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.fragment.app.Fragment

class ViewModelsOwnerLambda1(private val thisViewModels: Fragment) : Function0<Fragment>
{
  override fun invoke(): Fragment {
    return thisViewModels
  }
}
