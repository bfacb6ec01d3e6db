/*
 * A base for view helpers tied to a lifecycle host. bind stores the host's ViewModel, and
 * onResume, onPause and unBind are empty hooks for subclasses.
 */
package com.velbeno.gifshow.album.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import kotlinx.android.extensions.LayoutContainer

abstract class IViewStub<T : LifecycleOwner>(val mHost: T) : LayoutContainer {

    protected var mHostVM: ViewModel? = null

    open fun bind(viewModel: ViewModel?) {
        mHostVM = viewModel
    }

    open fun onResume() {

    }

    open fun onPause() {

    }

    open fun unBind() {

    }

    fun getActivityFromContext(_context: Context): Activity? {
        var context = _context
        // Walks the baseContext chain so that a wrapped context still yields its Activity, and
        // returns null once a non-wrapper context is reached.
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

}
