package com.kuaishou.webkit.adapter;

import com.kuaishou.webkit.VisualStateCallback;

/** Hands the system WebView's visual-state notice on to a callback of the fork. */
public class VisualStateCallbackAdapter extends android.webkit.WebView.VisualStateCallback {
    private final VisualStateCallback mCallback;

    public VisualStateCallbackAdapter(VisualStateCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onComplete(long requestId) {
        mCallback.onComplete(requestId);
    }
}
