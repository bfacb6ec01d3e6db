/*
 * Cuts the link between a dialog and the listeners handed to it once the given lifecycle is
 * destroyed. Each wrap call returns a forwarding wrapper that the dialog keeps, while the real
 * listener is held only inside that wrapper. Later calls reuse the same wrapper object and just
 * swap its target. On ON_DESTROY the observer calls clear, which unregisters the observer, empties
 * every wrapper and drops them, so callbacks fired afterwards reach nothing.
 */
package com.kwai.library.meeting.basic.widget.dialog

import android.content.DialogInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class DialogLeakFix(private val mLifecycle: Lifecycle) {
    private var mOnCancelListener: OnCancelListener? = null
    private var mOnDismissListener: OnDismissListener? = null
    private var mOnShowListener: OnShowListener? = null
    private var mCleared = false

    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            clear()
        }
    }

    init {
        mLifecycle.addObserver(lifecycleObserver)
    }

    fun wrapOnCancelListener(listener: DialogInterface.OnCancelListener?) : OnCancelListener? {
        // detach returns Unit, not null, so the run block only creates a wrapper when none exists
        // yet; an existing one is emptied and reused.
        mOnCancelListener ?.detach() ?: run {
            mOnCancelListener = OnCancelListener()
        }
        mOnCancelListener?.attach(listener)
        return mOnCancelListener
    }

    fun wrapOnDismissListener(listener: DialogInterface.OnDismissListener?) : OnDismissListener? {
        mOnDismissListener  ?.detach() ?: run {
            mOnDismissListener = OnDismissListener()
        }
        mOnDismissListener?.attach(listener)
        return mOnDismissListener
    }

    fun wrapOnShowListener(listener: DialogInterface.OnShowListener?): OnShowListener? {
        mOnShowListener ?.detach() ?: run {
            mOnShowListener = OnShowListener()
        }
        mOnShowListener?.attach(listener)
        return mOnShowListener
    }

    /**
     * May also be called before destroy; wrap calls made after it build fresh wrappers, since the
     * fields are left null.
     */
    fun clear() {
        mCleared = true
        mLifecycle.removeObserver(lifecycleObserver)
        clearListener()
    }

    private fun clearListener() {
        mOnCancelListener?.detach()
        mOnCancelListener = null
        mOnDismissListener?.detach()
        mOnDismissListener = null
        mOnShowListener?.detach()
        mOnShowListener = null
    }

    /**
     * Keeps the real listener in a mutable field so it can be dropped while the wrapper itself
     * stays registered with the dialog.
     */
    abstract class DialogListenerWrapper<T> {
        protected var originListener: T? = null
        fun attach(listener: T?) {
            originListener = listener
        }

        fun detach() {
            originListener = null
        }
    }

    class OnCancelListener : DialogListenerWrapper<DialogInterface.OnCancelListener>(), DialogInterface.OnCancelListener {
        override fun onCancel(dialog: DialogInterface?) {
            originListener ?.onCancel(dialog)
        }
    }

    class OnDismissListener : DialogListenerWrapper<DialogInterface.OnDismissListener>(), DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            originListener ?.onDismiss(dialog)
        }
    }

    class OnShowListener : DialogListenerWrapper<DialogInterface.OnShowListener>(), DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            originListener ?.onShow(dialog)
        }
    }
}
