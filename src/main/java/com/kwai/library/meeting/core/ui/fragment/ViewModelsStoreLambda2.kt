/*
 * Calls the owner producer on each invocation and returns the ViewModelStore of whatever owner it
 * yields.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsStoreLambda2(private val ownerProducer: () -> Any) :
    Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    // The cast throws ClassCastException unless the producer returns a ViewModelStoreOwner.
    val owner = ownerProducer.invoke() as ViewModelStoreOwner
    return owner.viewModelStore
  }
}
