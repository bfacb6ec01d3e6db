/*
 * Resolves a ViewModelStore from whatever owner the producer returns, evaluated anew on each call.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MainFragmentOwnerViewModelStore2(private val ownerProducer: Function0<Any?>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // A null or non-ViewModelStoreOwner result makes this cast throw.
        return (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore
    }
}
