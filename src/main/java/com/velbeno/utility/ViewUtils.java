/*
 * Layout inflation into a parent, and enlarging a view's touch area by setting a TouchDelegate on
 * its parent.
 */
package com.velbeno.utility;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static View inflate(ViewGroup parent, int layoutId) {
        // Passing the parent with attachToRoot false gives the view the parent's layout params but
        // leaves attaching to the caller.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /** Widens the view's touch area by the given pixels on each side, through its parent. */
    public static void expandViewTouchDelegate(View view, int top, int bottom, int left, int right) {
        View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posted to the parent so the hit rect is read after layout, when the view has real
        // bounds. A parent holds one TouchDelegate, so a later call replaces an earlier one on the
        // same parent.
        parent.post(() -> {
            Rect bounds = new Rect();
            view.setEnabled(true);
            view.getHitRect(bounds);
            bounds.top -= top;
            bounds.bottom += bottom;
            bounds.left -= left;
            bounds.right += right;
            parent.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }
}
