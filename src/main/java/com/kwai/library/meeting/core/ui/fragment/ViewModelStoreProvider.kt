/*
 * Produces a ViewModelStore by calling the owner producer on every invoke, so the owner is
 * resolved at call time.
 */
package com.kwai.library.meeting.core.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * viewModel provider
 */
private class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
