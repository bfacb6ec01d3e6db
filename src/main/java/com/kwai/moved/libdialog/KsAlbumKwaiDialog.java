/*
 * Dialog subclass that installs dismiss, cancel and show listeners by writing a Message straight
 * into Dialog's private fields via reflection. Each message targets the private listeners handler
 * and carries the listener as its obj. If any reflective step throws, each setter falls back to
 * the platform setter with a delegate that holds the listener only weakly. The dismiss and cancel
 * setters first check the private taken marker. Touch dispatch swallows NullPointerException.
 */
package com.kwai.moved.libdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.velbeno.utility.TextUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class KsAlbumKwaiDialog extends Dialog {
    public KsAlbumKwaiDialog(Context context) {
        super(context);
    }

    public KsAlbumKwaiDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected KsAlbumKwaiDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * A null listener goes straight to super. Otherwise the Message replaces the private dismiss
     * message directly, so the listener is held strongly by that message.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        this.checkCancelAndDismissTaken();
        if (listener != null) {
            try {
                Message message = new Message();
                message.setTarget((Handler)this.getDialogField("mListenersHandler"));
                message.what = 67;
                message.obj = listener;

                this.setDialogField("mDismissMessage", message);
            } catch (Throwable e) {
                // Fallback path: the delegate keeps only a WeakReference, so a listener with no
                // other strong reference may be collected and then silently skipped.
                super.setOnDismissListener(new OnDismissListenerDelegate(listener));
            }
        } else {
            super.setOnDismissListener(null);
        }

    }

    /**
     * Same steps as setOnDismissListener, writing the private cancel message field with its own
     * what code. It is guarded by the same taken check.
     */
    public void setOnCancelListener(OnCancelListener listener) {
        this.checkCancelAndDismissTaken();
        if (listener != null) {
            try {
                Message message = new Message();
                message.setTarget((Handler)this.getDialogField("mListenersHandler"));
                message.what = 68;
                message.obj = listener;

                this.setDialogField("mCancelMessage", message);
            } catch (Throwable e) {
                super.setOnCancelListener(new OnCancelListenerDelegate(listener));
            }
        } else {
            super.setOnCancelListener(null);
        }

    }

    /**
     * Unlike the dismiss and cancel setters, this does no taken check before replacing the private
     * show message.
     */
    public void setOnShowListener(OnShowListener listener) {
        if (listener != null) {
            try {
                Message message = new Message();
                message.setTarget((Handler)this.getDialogField("mListenersHandler"));
                message.what = 69;
                message.obj = listener;

                this.setDialogField("mShowMessage", message);
            } catch (Throwable e) {
                super.setOnShowListener(new OnShowListenerDelegate(listener));
            }
        } else {
            super.setOnShowListener(null);
        }

    }

    /**
     * A NullPointerException thrown while dispatching is printed and the event is reported as
     * consumed by returning true. Other exceptions still propagate.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Throws IllegalStateException only when the private mCancelAndDismissTaken field reads as a
     * non-null string. If the reflective read fails, the value stays null and no exception is
     * thrown.
     */
    private void checkCancelAndDismissTaken() {
        String cancelAndDismissTaken = null;

        try {
            cancelAndDismissTaken = (String)this.getDialogField("mCancelAndDismissTaken");
        } catch (Throwable ignored) {
        }

        if (cancelAndDismissTaken != null) {
            throw new IllegalStateException("OnDismissListener is already taken by " + cancelAndDismissTaken + " and can not be replaced.");
        }
    }

    /**
     * Looks the field up on Dialog itself, not on this subclass, and makes it accessible. A null
     * or empty name returns null. Reflection errors propagate to the caller, which catches them.
     */
    private Object getDialogField(String fieldName) throws Throwable {
        if (TextUtils.isEmpty(fieldName)) {
            return null;
        } else {
            Field field = Dialog.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(this);
        }
    }

    /**
     * Mirrors getDialogField. A null or empty name is a no-op, and reflection errors propagate to
     * the caller.
     */
    private void setDialogField(String fieldName, Object fieldValue) throws Throwable {
        if (TextUtils.isEmpty(fieldName)) {
            return;
        }

        Field field = Dialog.class.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(this, fieldValue);
    }

    /**
     * Forwards onDismiss only while the weakly held listener is still reachable.
     */
    private static class OnDismissListenerDelegate implements OnDismissListener {
        private final WeakReference<OnDismissListener> mOnDismissListener;

        public OnDismissListenerDelegate(OnDismissListener listener) {
            this.mOnDismissListener = new WeakReference(listener);
        }

        public void onDismiss(DialogInterface dialog) {
            OnDismissListener listener = this.mOnDismissListener.get();
            if (listener != null) {
                listener.onDismiss(dialog);
            }

        }
    }

    private static class OnCancelListenerDelegate implements OnCancelListener {
        private final WeakReference<OnCancelListener> mOnCancelListener;

        public OnCancelListenerDelegate(OnCancelListener listener) {
            this.mOnCancelListener = new WeakReference(listener);
        }

        public void onCancel(DialogInterface dialog) {
            OnCancelListener listener = this.mOnCancelListener.get();
            if (listener != null) {
                listener.onCancel(dialog);
            }

        }
    }

    private static class OnShowListenerDelegate implements OnShowListener {
        private final WeakReference<OnShowListener> mOnShowListener;

        public OnShowListenerDelegate(OnShowListener listener) {
            this.mOnShowListener = new WeakReference(listener);
        }

        public void onShow(DialogInterface dialog) {
            OnShowListener listener = this.mOnShowListener.get();
            if (listener != null) {
                listener.onShow(dialog);
            }

        }
    }
}
