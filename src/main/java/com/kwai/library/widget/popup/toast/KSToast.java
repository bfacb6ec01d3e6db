/*
 * Shows a toast view over an activity, inside a given container, or as an application panel window
 * tied to the activity. Every show ends up on the main thread through one shared handler, which
 * also posts the timed dismiss. Static state keeps a single current toast and a list of builders
 * that arrived with no live activity. showNow dismisses the current toast before adding its own
 * view, and showPendingToast replays the waiting builders against an activity the caller hands in.
 * Official toasts skip all of this and go to ToastCompat.
 */
package com.kwai.library.widget.popup.toast;

import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.common.PopupGlobalConfig;
import com.kwai.library.widget.popup.toast.safe.ToastCompat;
import com.velbeno.utility.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app toast: an optional icon above the text, shown over the current activity (or in a given
 * container) for a while, one at a time. A residual toast asked for while no activity is in front
 * waits and shows when the next one appears; an official toast goes to the system toast.
 */
public class KSToast {
    private static final String TAG = "Popup#KSToast";
    /**
     * Used by getDurationMs when the duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    private static final int SHORT_DURATION_MS = 2000;
    private static final int LONG_DURATION_MS = 3500;

    /**
     * Main-looper handler that runs off-thread shows and the delayed dismisses.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Builders held back by showNow because there was no usable activity and residual was on. They
     * are only shown again by showPendingToast.
     */
    private static final List<Builder> sPendingToasts = new ArrayList<>();
    /**
     * getDefaultBuilder hands out copies, so a caller editing its builder never changes this
     * default.
     */
    private static Builder sDefaultBuilder = new Builder();
    @Nullable
    private static KSToast sCurrentToast;

    private final Builder mBuilder;
    @Nullable
    private View mView;
    private boolean mAddedToWindow;
    /**
     * One fixed instance, so removeCallbacks in dismiss cancels exactly the dismiss that was
     * posted.
     */
    private final Runnable mDismissRunnable = this::dismiss;

    private KSToast(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Sets the builder that getDefaultBuilder copies.
     */
    public static void init(@NonNull Builder defaultBuilder) {
        sDefaultBuilder = defaultBuilder;
    }

    /**
     * A copy of the default builder, to be filled in and passed to show.
     */
    public static Builder getDefaultBuilder() {
        return sDefaultBuilder.copy();
    }

    public static KSToast show(@NonNull Builder builder) {
        final KSToast toast = new KSToast(builder);
        // On the main thread the toast is added before show returns. From any other thread it is
        // only posted, so the returned toast may not be showing yet.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.showNow();
        } else {
            sHandler.post(toast::showNow);
        }
        return toast;
    }

    /**
     * Shows the toasts that waited for an activity, in the order they were asked for.
     */
    public static void showPendingToast(@NonNull Activity activity) {
        if (sPendingToasts.isEmpty()) {
            return;
        }
        // The list is copied and cleared before the loop because show can re-add a builder (for
        // example when this activity is finishing). Such a builder then waits for the next call
        // instead of changing the list while it is being iterated.
        List<Builder> pending = new ArrayList<>(sPendingToasts);
        sPendingToasts.clear();
        for (Builder builder : pending) {
            show(builder.setActivity(activity));
        }
    }

    public Builder getBuilder() {
        return mBuilder;
    }

    @Nullable
    public View getView() {
        return mView;
    }

    public boolean isShowing() {
        return mView != null;
    }

    private void showNow() {
        // Only LENGTH_LONG maps to a long system toast. Any other value, such as 5000, becomes
        // LENGTH_SHORT.
        if (mBuilder.mOfficialToast) {
            ToastCompat.makeText(PopupGlobalConfig.getContext(), mBuilder.mText,
                    mBuilder.mDuration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Activity activity = mBuilder.mActivity != null ? mBuilder.mActivity
                : PopupGlobalConfig.getCurrentActivity();
        // A container view is enough to show the toast, so the activity check applies only without
        // one.
        if (mBuilder.mContainerView == null
                && (activity == null || activity.isFinishing() || activity.isDestroyed())) {
            if (mBuilder.mResidual) {
                Log.i(TAG, "no activity, toast waits: " + mBuilder.mText);
                // The activity is cleared so the replay uses whatever activity showPendingToast
                // gets. The queued object is this same builder.
                sPendingToasts.add(mBuilder.setActivity(null));
            }
            return;
        }
        // Enforces a single visible toast by removing the one already shown.
        if (sCurrentToast != null) {
            sCurrentToast.dismiss();
        }
        // Inflated with no parent; the layout params come from whichever addView below is used.
        View view = LayoutInflater.from(mBuilder.mContainerView != null
                ? mBuilder.mContainerView.getContext() : activity)
                .inflate(R.layout.toast_layout, null, false);
        TextView textView = view.findViewById(R.id.toast_text);
        textView.setText(mBuilder.mText);
        ImageView iconView = view.findViewById(R.id.toast_icon);
        if (mBuilder.mIcon != null) {
            iconView.setImageDrawable(mBuilder.mIcon);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        // The listener sees the filled view before it is attached anywhere.
        if (mBuilder.mViewAddListener != null) {
            mBuilder.mViewAddListener.onViewAdded(view, mBuilder);
        }
        if (mBuilder.mContainerView != null) {
            mBuilder.mContainerView.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
        } else if (mBuilder.mAddToWindow) {
            // An application panel on the activity's window token. NOT_FOCUSABLE and NOT_TOUCHABLE
            // let input and focus stay with the activity.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            lp.token = activity.getWindow().getDecorView().getWindowToken();
            lp.gravity = Gravity.CENTER;
            activity.getWindowManager().addView(view, lp);
            // Marks that dismiss must remove the view through the WindowManager instead of through
            // its parent.
            mAddedToWindow = true;
        } else {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
        }
        // Set only after the view is attached, so isShowing is true exactly while a view is in
        // place.
        mView = view;
        sCurrentToast = this;
        if (mBuilder.mSpeakText) {
            view.announceForAccessibility(mBuilder.mText);
        }
        ToastUtil.getDefaultInAnimator().onStartAnimator(view, new AnimatorListenerAdapter() {
        });
        // The auto dismiss time is measured from when the view is added.
        sHandler.postDelayed(mDismissRunnable, getDurationMs());
    }

    /**
     * LENGTH_SHORT and LENGTH_LONG are the Toast constants 0 and 1, so those two values are read
     * as constants and not as milliseconds. Any other value is used as milliseconds: 5000 shows
     * for 5 s, and LENGTH_LONG shows for 3500 ms.
     */
    private long getDurationMs() {
        if (mBuilder.mDuration == Toast.LENGTH_SHORT) {
            return SHORT_DURATION_MS;
        }
        if (mBuilder.mDuration == Toast.LENGTH_LONG) {
            return LONG_DURATION_MS;
        }
        return mBuilder.mDuration;
    }

    /**
     * Takes the toast off screen at once.
     */
    public void dismiss() {
        // Can be called more than once. mView is nulled first, so a second call only cancels the
        // timer and returns.
        sHandler.removeCallbacks(mDismissRunnable);
        View view = mView;
        mView = null;
        if (sCurrentToast == this) {
            sCurrentToast = null;
        }
        if (view == null) {
            return;
        }
        // The view is removed from the WindowManager only while still attached, since the
        // activity's window may already be gone.
        if (mAddedToWindow) {
            if (view.isAttachedToWindow()) {
                ((WindowManager) view.getContext().getSystemService(
                        android.content.Context.WINDOW_SERVICE)).removeViewImmediate(view);
            }
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Called with the toast view before it is added, to adapt it to the text and icon.
     */
    public interface ViewAddListener {
        void onViewAdded(View view, Builder params);
    }

    /**
     * Mutable settings object. show keeps the builder itself rather than a copy, so changes made
     * afterwards reach a toast that has not been shown yet.
     */
    public static class Builder {
        private CharSequence mText;
        @Nullable
        private Drawable mIcon;
        @Nullable
        private Activity mActivity;
        @Nullable
        private ViewGroup mContainerView;
        /**
         * By default a toast is short and residual, and sits in the activity's content view.
         */
        private int mDuration = Toast.LENGTH_SHORT;
        private boolean mResidual = true;
        private boolean mSpeakText;
        private boolean mAddToWindow;
        private boolean mOfficialToast;
        private boolean mAutoFocusChange;
        @Nullable
        private ViewAddListener mViewAddListener;

        /**
         * Field-by-field copy; the icon, activity, container and listener objects are shared with
         * the original.
         */
        Builder copy() {
            Builder builder = new Builder();
            builder.mText = mText;
            builder.mIcon = mIcon;
            builder.mActivity = mActivity;
            builder.mContainerView = mContainerView;
            builder.mDuration = mDuration;
            builder.mResidual = mResidual;
            builder.mSpeakText = mSpeakText;
            builder.mAddToWindow = mAddToWindow;
            builder.mOfficialToast = mOfficialToast;
            builder.mAutoFocusChange = mAutoFocusChange;
            builder.mViewAddListener = mViewAddListener;
            return builder;
        }

        public Builder setText(CharSequence text) {
            mText = text;
            return this;
        }

        /**
         * The resource is resolved at once through the global context.
         */
        public Builder setText(@StringRes int textRes) {
            return setText(PopupGlobalConfig.getContext().getText(textRes));
        }

        public CharSequence getText() {
            return mText;
        }

        public Builder setIcon(@Nullable Drawable icon) {
            mIcon = icon;
            return this;
        }

        @Nullable
        public Drawable getIcon() {
            return mIcon;
        }

        public Builder setActivity(@Nullable Activity activity) {
            mActivity = activity;
            return this;
        }

        /**
         * Shows the toast inside this container (for example a dialog window) instead of the
         * activity.
         */
        public Builder setContainerView(@Nullable ViewGroup containerView) {
            mContainerView = containerView;
            return this;
        }

        /**
         * Toast.LENGTH_SHORT, Toast.LENGTH_LONG or a time in milliseconds.
         */
        public Builder setDuration(int duration) {
            // Toast.LENGTH_SHORT and Toast.LENGTH_LONG are read as constants, so 0 and 1 never
            // mean milliseconds here.
            mDuration = duration;
            return this;
        }

        /**
         * True by default: with no live activity the toast waits in the pending list instead of
         * being dropped.
         */
        public Builder setResidual(boolean residual) {
            mResidual = residual;
            return this;
        }

        public Builder setSpeakText(boolean speakText) {
            mSpeakText = speakText;
            return this;
        }

        public Builder setAddToWindow(boolean addToWindow) {
            mAddToWindow = addToWindow;
            return this;
        }

        public Builder setOfficialToast(boolean officialToast) {
            mOfficialToast = officialToast;
            return this;
        }

        public Builder setAutoFocusChange(boolean autoFocusChange) {
            mAutoFocusChange = autoFocusChange;
            return this;
        }

        public Builder setViewAddListener(@Nullable ViewAddListener listener) {
            mViewAddListener = listener;
            return this;
        }
    }
}
