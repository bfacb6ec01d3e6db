/*
 * A visibility observable tied to one activity: subscribing marks it visible at once, and dispose
 * does nothing. Equality and hash code follow the activity, so two instances for the same activity
 * count as one, which ActivityPageManager's duplicate check relies on.
 */
package com.kwai.library.widget.popup.common.page;

import android.app.Activity;

import com.kwai.library.widget.popup.common.config.VisibilityChangeObservable;

public class ActivityVisibilityChangeObservable extends VisibilityChangeObservable {
    private final Activity mActivity;
    public ActivityVisibilityChangeObservable(Activity activity) {
        super(true);
        mActivity = activity;
    }

    @Override
    public void subscribe() {
        setVisible(true);
    }

    @Override
    public void dispose() {
        // ignore
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ActivityVisibilityChangeObservable) {
            return ((ActivityVisibilityChangeObservable) obj).mActivity.equals(mActivity);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return mActivity.hashCode();
    }
}
