/*
 * Gives a RecyclerView holder its own Lifecycle, driven by the item view's window attachment:
 * attaching moves the registry to STARTED, detaching drops it to CREATED, and RESUMED is set only
 * by onResume.
 */
package com.kwai.library.meeting.basic.widget.recyclerview

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

open class LifecycleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LifecycleOwner {
    private val lifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                onCreate()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // The listener stays registered, so a holder attached again after detaching
                // gets onCreate again; detaching only moves the registry back to CREATED.
                onDestroy()
            }
        })
    }

    open fun onCreate() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    open fun onResume() {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    /**
     * Stops at CREATED rather than DESTROYED, so a later attach can raise the same registry to
     * STARTED again.
     */
    open fun onDestroy() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }
}
