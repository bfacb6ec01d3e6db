package com.kwai.library.meeting.basic.widget.recyclerview

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

open class LifecycleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), LifecycleOwner {
    /**
     * Created lazily, on the first onCreate or getLifecycle call.
     */
    private val lifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                onCreate()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Removing the listener makes this lifecycle one-shot: a holder attached again
                // after detaching never gets onCreate, and DESTROYED is final for the registry.
                itemView.removeOnAttachStateChangeListener(this)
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

    open fun onDestroy() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }
}
