/*
 * Shows a builder-configured view above an activity and tears it down again, with a global
 * PopupManager deciding when it may appear. show() rejects a finishing activity and asks the
 * manager. showNow() then gets the view from OnViewStateCallback, wraps it in a PopupRootLayout
 * and attaches that root to either the content frame or a panel window. It then notifies, in
 * order, the onShowPopup hook, the manager, the visibility listener and the in animator. dismiss()
 * runs the reverse path, removing the root only after any out animation ends. The mShowing flag
 * ties show, dismiss and discard together, so each of them acts differently depending on whether
 * the popup is on screen.
 */
package com.kwai.library.widget.popup.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.library.widget.popup.common.exception.KwaiPopupBuildException;
import com.velbeno.utility.Log;

/**
 * Base of every popup (dialog, bubble, sheet, snack bar): a view made by the builder's
 * OnViewStateCallback, shown in a full-size PopupRootLayout on top of the activity (its content
 * frame, or a window of its own with addToWindow). The global PopupManager decides whether a popup
 * shows at once, waits or is dropped.
 */
public class Popup {
    protected static final String TAG = "Popup#Popup";

    /**
     * Holds every setting of this popup; most values are read from it at show and dismiss time.
     * The two cancel flags are the exception, because they are copied into fields when the popup
     * is constructed.
     */
    protected final Builder mBuilder;
    @Nullable
    private PopupRootLayout mRootLayout;
    @Nullable
    private View mPopupView;
    /**
     * True from the moment the root is attached until dismiss starts. While true, show() does
     * nothing and discard() does nothing; while false, dismiss() turns into discard().
     */
    private boolean mShowing;
    /**
     * Records which attach path showNow took, so removeRoot undoes the same one (window manager or
     * parent view group).
     */
    private boolean mAddedToWindow;
    private boolean mCancelable;
    private boolean mCanceledOnTouchOutside;

    /**
     * The cancel flags are copied, so setCancelable on the popup later changes this popup only and
     * leaves the builder alone.
     */
    protected Popup(Builder builder) {
        mBuilder = builder;
        mCancelable = builder.mCancelable;
        mCanceledOnTouchOutside = builder.mCanceledOnTouchOutside;
    }

    public Builder getBuilder() {
        return mBuilder;
    }

    @NonNull
    public Activity getActivity() {
        return mBuilder.mActivity;
    }

    @NonNull
    public Context getContext() {
        return mBuilder.mActivity;
    }

    @Nullable
    public View getPopupView() {
        return mPopupView;
    }

    @Nullable
    public final <T extends View> T findViewById(@IdRes int id) {
        return mPopupView == null ? null : mPopupView.findViewById(id);
    }

    public boolean isShowing() {
        return mShowing;
    }

    public String getPopupType() {
        return mBuilder.mPopupType;
    }

    public PopupInterface.Excluded getExcluded() {
        return mBuilder.mExcluded;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    /**
     * Outside touches cancel only when both flags are true, so turning this on also turns
     * cancelable on; turning it off leaves mCancelable unchanged.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (canceledOnTouchOutside) {
            mCancelable = true;
        }
        mCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * Asks the popup manager; the popup shows now, waits for its turn or is discarded.
     */
    public final void show() {
        // A second show while the popup is on screen is ignored.
        if (mShowing) {
            return;
        }
        Activity activity = getActivity();
        // Nothing has been attached yet, so discard only tells the manager to forget this popup.
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "activity is finishing, discard " + this);
            discard();
            return;
        }
        PopupInterface.PopupManager manager = PopupGlobalConfig.getPopupManager();
        // With no manager registered the popup shows at once; when enableShowNow returns false,
        // the manager keeps or drops it as its contract says.
        if (manager == null || manager.enableShowNow(activity, this)) {
            showNow();
        }
    }

    private void showNow() {
        Activity activity = getActivity();
        // The missing callback is reported here at show time, not when the builder builds.
        if (mBuilder.mOnViewStateCallback == null) {
            throw new KwaiPopupBuildException("OnViewStateCallback is not set");
        }
        PopupRootLayout root = new PopupRootLayout(activity);
        root.setBackground(mBuilder.mBackground);
        root.setFitsSystemWindows(isSupportFitSystemBarChange());
        root.setCallback(new PopupRootLayout.Callback() {
            @Override
            public boolean onTouchOutside() {
                // Both flags must be true: after setCancelable(false) an outside tap leaves the
                // popup even when canceledOnTouchOutside is true.
                if (mCancelable && mCanceledOnTouchOutside) {
                    cancelPopup(PopupInterface.DISMISS_TYPE_OUTSIDE);
                }
                // A popup without a background (a bubble) lets the touch through to the page.
                return mBuilder.mBackground != null;
            }

            @Override
            public boolean onBackPressed() {
                if (mCancelable) {
                    cancelPopup(PopupInterface.DISMISS_TYPE_BACK);
                }
                // The back key is reported as consumed even when the popup is not cancelable, so
                // it never reaches the page beneath.
                return true;
            }
        });
        // The root is passed as the container so the inflater can create FrameLayout params, but
        // the view must come back without a parent because it is added to root below.
        View popupView = mBuilder.mOnViewStateCallback.onCreateView(this,
                LayoutInflater.from(activity), root, null);
        if (popupView == null) {
            throw new KwaiPopupBuildException("OnViewStateCallback returned no view");
        }
        mRootLayout = root;
        mPopupView = popupView;
        // Params are reused when they are already FrameLayout params, converted (keeping width and
        // height) when they are another kind, or default to wrap_content on both sides when
        // absent.
        ViewGroup.LayoutParams params = popupView.getLayoutParams();
        FrameLayout.LayoutParams lp = params instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) params
                : params != null ? new FrameLayout.LayoutParams(params)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // A view with no layout_gravity gets getDefaultGravity(), which is CENTER unless a
        // subclass overrides it; an explicit gravity from XML is kept.
        if (lp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            lp.gravity = getDefaultGravity();
        }
        root.addView(popupView, lp);
        attachRoot(activity, root);
        mShowing = true;
        // The root is focusable in touch mode, so taking focus lets its dispatchKeyEvent see the
        // back key.
        root.requestFocus();
        // Subclasses fill in the now-attached view here; KSDialog, for example, binds its texts
        // and buttons. Everything after it is told only once that has run.
        onShowPopup(null);
        PopupInterface.PopupManager manager = PopupGlobalConfig.getPopupManager();
        if (manager != null) {
            manager.onPopupShow(activity, this);
        }
        if (mBuilder.mOnVisibilityListener != null) {
            mBuilder.mOnVisibilityListener.onShow(this);
        }
        if (mBuilder.mInAnimatorCallback != null) {
            // The in animator gets no listener, so nothing waits for it to finish.
            mBuilder.mInAnimatorCallback.onStartAnimator(popupView, null);
        }
    }

    private void attachRoot(Activity activity, PopupRootLayout root) {
        // The window path adds a full-screen translucent panel whose token is the activity decor
        // view's window token, which a TYPE_APPLICATION_PANEL window needs in order to sit on that
        // window.
        if (mBuilder.mAddToWindow) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            lp.token = activity.getWindow().getDecorView().getWindowToken();
            lp.gravity = Gravity.FILL;
            activity.getWindowManager().addView(root, lp);
            mAddedToWindow = true;
        } else {
            // The default path places the root over the content frame, and uses the decor view if
            // the activity has no content frame.
            ViewGroup content = activity.findViewById(android.R.id.content);
            ViewGroup parent = content != null ? content
                    : (ViewGroup) activity.getWindow().getDecorView();
            parent.addView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mAddedToWindow = false;
        }
    }

    /**
     * Gravity of a popup view whose layout params give none.
     */
    protected int getDefaultGravity() {
        return Gravity.CENTER;
    }

    /**
     * Whether the root keeps clear of the status and navigation bars.
     */
    protected boolean isSupportFitSystemBarChange() {
        return true;
    }

    /**
     * Called once the popup view is in place, before the visibility listener hears of it.
     */
    protected void onShowPopup(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Called when the popup goes away, before the visibility listener hears of it.
     */
    protected void onDismissPopup(int dismissType) {
    }

    public final void dismiss() {
        dismiss(PopupInterface.DISMISS_TYPE_CODE);
    }

    /**
     * Takes the popup off screen (after its out animation); a popup still waiting is discarded.
     */
    public final void dismiss(final int dismissType) {
        // Calling dismiss on a popup that is not showing, including a second dismiss, ends up in
        // discard() and so in onPopupDiscard.
        if (!mShowing) {
            discard();
            return;
        }
        // The flag is cleared before any callback runs, so a callback that calls dismiss again
        // takes the not-showing branch instead of repeating the teardown.
        mShowing = false;
        // The view and root are captured because the animation-end listener runs later, when the
        // fields may already refer to a newer show.
        final View popupView = mPopupView;
        final PopupRootLayout root = mRootLayout;
        onDismissPopup(dismissType);
        if (mBuilder.mOnViewStateCallback != null) {
            mBuilder.mOnViewStateCallback.onDestroyView(this);
        }
        // The listener, the manager and the onDismissPopup hook are all told at once, while an out
        // animation may still be playing; only root removal waits for onAnimationEnd.
        if (mBuilder.mOutAnimatorCallback != null && popupView != null) {
            mBuilder.mOutAnimatorCallback.onStartAnimator(popupView, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    removeRoot(root);
                }
            });
        } else {
            removeRoot(root);
        }
        if (mBuilder.mOnVisibilityListener != null) {
            mBuilder.mOnVisibilityListener.onDismiss(this, dismissType);
        }
        PopupInterface.PopupManager manager = PopupGlobalConfig.getPopupManager();
        if (manager != null) {
            manager.onPopupDismiss(getActivity(), this);
        }
    }

    private void removeRoot(@Nullable PopupRootLayout root) {
        if (root == null) {
            return;
        }
        if (mAddedToWindow) {
            // The attached check keeps a second removal from reaching the window manager.
            if (root.isAttachedToWindow()) {
                getActivity().getWindowManager().removeViewImmediate(root);
            }
        } else if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        // Compared with the captured root so that a root from a later show is not cleared by an
        // old animation ending.
        if (mRootLayout == root) {
            mRootLayout = null;
        }
    }

    /**
     * Cancels the popup: the cancel listener hears the type first, then the popup is dismissed.
     */
    public final void cancelPopup(int cancelType) {
        // The cancel listener runs before dismiss, so it still sees the popup as showing. The
        // dismiss type passed on is the cancel type, such as back or outside.
        if (mBuilder.mOnCancelListener != null) {
            mBuilder.mOnCancelListener.onCancel(this, cancelType);
        }
        dismiss(cancelType);
    }

    /**
     * Drops a popup that has not shown (or will not show again); the manager forgets it.
     */
    public final void discard() {
        // A showing popup is left alone here; it has to go through dismiss.
        if (mShowing) {
            return;
        }
        PopupInterface.PopupManager manager = PopupGlobalConfig.getPopupManager();
        if (manager != null) {
            manager.onPopupDiscard(getActivity(), this);
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Gives strings such as "KSDialog@1b2c3d{type=popup_type_dialog, excluded=SAME_TYPE}".
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode())
                + "{type=" + mBuilder.mPopupType + ", excluded=" + mBuilder.mExcluded + "}";
    }

    /**
     * Defaults: type popup_type_popup, NOT_AGAINST, cancelable and cancel-on-outside both true, no
     * background so outside touches pass through, and placement in the content frame.
     */
    public static class Builder {
        protected final Activity mActivity;
        protected String mPopupType = "popup_type_popup";
        protected PopupInterface.Excluded mExcluded = PopupInterface.Excluded.NOT_AGAINST;
        @Nullable
        protected Drawable mBackground;
        protected boolean mCancelable = true;
        protected boolean mCanceledOnTouchOutside = true;
        protected boolean mAddToWindow;
        @Nullable
        protected PopupInterface.OnViewStateCallback mOnViewStateCallback;
        @Nullable
        protected PopupInterface.OnVisibilityListener mOnVisibilityListener;
        @Nullable
        protected PopupInterface.OnCancelListener mOnCancelListener;
        @Nullable
        protected PopupInterface.OnAnimatorCallback mInAnimatorCallback;
        @Nullable
        protected PopupInterface.OnAnimatorCallback mOutAnimatorCallback;

        public Builder(@NonNull Activity activity) {
            mActivity = activity;
        }

        @NonNull
        public Activity getActivity() {
            return mActivity;
        }

        public Popup build() {
            return new Popup(this);
        }

        /**
         * Every call builds a fresh Popup, so calling show twice on one builder produces two
         * popups.
         */
        public Popup show() {
            Popup popup = build();
            popup.show();
            return popup;
        }

        /**
         * The listener replaces any listener set earlier.
         */
        public Popup show(@Nullable PopupInterface.OnVisibilityListener listener) {
            mOnVisibilityListener = listener;
            return show();
        }

        public Builder setOnViewStateCallback(PopupInterface.OnViewStateCallback callback) {
            mOnViewStateCallback = callback;
            return this;
        }

        public Builder setOnVisibilityListener(PopupInterface.OnVisibilityListener listener) {
            mOnVisibilityListener = listener;
            return this;
        }

        public Builder setOnCancelListener(PopupInterface.OnCancelListener listener) {
            mOnCancelListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setExcluded(PopupInterface.Excluded excluded) {
            mExcluded = excluded;
            return this;
        }

        public Builder setAddToWindow(boolean addToWindow) {
            mAddToWindow = addToWindow;
            return this;
        }

        public Builder setPopupType(String popupType) {
            mPopupType = popupType;
            return this;
        }

        public Builder setBackground(@Nullable Drawable background) {
            mBackground = background;
            return this;
        }
    }
}
