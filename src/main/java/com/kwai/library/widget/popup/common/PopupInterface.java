package com.kwai.library.widget.popup.common;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/**
 * Callback types and the manager contract shared by every popup.
 * <p>
 * Dismiss types: 0 by code, 1 back key, 2 touch outside, 3 negative or cancel button, 4 positive
 * button or list selection.
 */
public final class PopupInterface {

    public static final int DISMISS_TYPE_CODE = 0;
    public static final int DISMISS_TYPE_BACK = 1;
    public static final int DISMISS_TYPE_OUTSIDE = 2;
    public static final int DISMISS_TYPE_NEGATIVE = 3;
    public static final int DISMISS_TYPE_POSITIVE = 4;

    public static final OnVisibilityListener EMPTY_VISIBILITY_LISTENER = new OnVisibilityListener() {
    };

    private PopupInterface() {
    }

    /**
     * SAME_TYPE waits while a popup of the same type is showing; NOT_AGAINST shows at once.
     */
    public enum Excluded {
        SAME_TYPE,
        NOT_AGAINST
    }

    /**
     * Decides when popups show and keeps them per activity.
     */
    public interface PopupManager {
        /**
         * True when the popup may show now. Otherwise the manager keeps it pending (and shows it
         * later) or discards it.
         */
        boolean enableShowNow(Activity activity, Popup popup);

        void onPopupShow(Activity activity, Popup popup);

        void onPopupDismiss(Activity activity, Popup popup);

        void onPopupDiscard(Activity activity, Popup popup);

        void onActivityDestroy(Activity activity);
    }

    public interface OnViewStateCallback {
        View onCreateView(Popup popup, LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState);

        default void onDestroyView(Popup popup) {
        }
    }

    /**
     * Inflates one layout into the popup container without attaching it.
     */
    public static class OnViewStateCallbackInflateAdapter implements OnViewStateCallback {
        @LayoutRes
        private final int mLayoutRes;

        public OnViewStateCallbackInflateAdapter(@LayoutRes int layoutRes) {
            mLayoutRes = layoutRes;
        }

        @Override
        public View onCreateView(Popup popup, LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            return inflater.inflate(mLayoutRes, container, false);
        }
    }

    public interface OnAnimatorCallback {
        void onStartAnimator(View view, Animator.AnimatorListener listener);
    }

    public interface OnVisibilityListener {
        default void onShow(Popup popup) {
        }

        default void onDismiss(Popup popup, int dismissType) {
        }
    }

    public interface OnCancelListener {
        void onCancel(Popup popup, int cancelType);
    }
}
