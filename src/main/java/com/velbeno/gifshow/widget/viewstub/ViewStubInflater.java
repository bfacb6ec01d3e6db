/*
 * Wraps a ViewStub so that the first child lookup inflates it. The inflated root is stored in the
 * stub's tag, so other inflaters over the same stub can recover it when their own inflate call
 * throws.
 */
package com.velbeno.gifshow.widget.viewstub;

import android.view.View;
import android.view.ViewStub;

import com.velbeno.utility.Log;

public class ViewStubInflater {
    private View mInflatedView;
    private boolean mIsInflated;
    private final ViewStub mViewStub;

    public ViewStubInflater(ViewStub viewStub) {
        this.mViewStub = viewStub;
    }

    public <VIEW extends View> VIEW id(int viewId) {
        tryToInflate();
        return this.mInflatedView.findViewById(viewId);
    }

    private void tryToInflate() {
        if (!this.mIsInflated) {
            try {
                if (this.mInflatedView == null) {
                    this.mInflatedView = this.mViewStub.inflate();
                }
                // Tagging the stub makes isInflated report true for any inflater sharing this
                // stub, even one that never inflated it.
                this.mViewStub.setTag(this.mInflatedView);
            } catch (Exception e) {
                e.printStackTrace();
                this.mInflatedView = (View) this.mViewStub.getTag();
                Log.i("inflate", "exception" + (this.mInflatedView == null ? "null" : this.mInflatedView.getClass()));
            }
            // Set even after a failed inflate, so no retry is made.
            this.mIsInflated = true;
        }
    }

    public boolean isInflated() {
        return this.mIsInflated || this.mViewStub.getTag() != null;
    }
}
