/*
 * Resolves one child view by id from a shared ViewStubInflater, returning null until that stub has
 * been inflated instead of starting the inflation itself.
 */
package com.velbeno.gifshow.widget.viewstub;

import android.view.View;

public class ViewStubDelayer {
    private final ViewStubInflater mViewStubInflater;
    private final int mViewId;

    public ViewStubDelayer(ViewStubInflater viewStubInflater, int viewId) {
        this.mViewStubInflater = viewStubInflater;
        this.mViewId = viewId;
    }

    public <VIEW extends View> VIEW view() {
        return this.mViewStubInflater.isInflated() ? this.mViewStubInflater.id(this.mViewId) : null;
    }
}
