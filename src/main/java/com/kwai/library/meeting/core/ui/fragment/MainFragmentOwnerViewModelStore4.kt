/*
 * Gets the ViewModelStore of the owner supplied by the producer, re-invoking the producer every
 * time.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MainFragmentOwnerViewModelStore4(private val ownerProducer: Function0<Any?>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // The cast throws if the producer returns null or a non-owner.
        return (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore
    }
}
