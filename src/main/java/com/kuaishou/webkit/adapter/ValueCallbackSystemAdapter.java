package com.kuaishou.webkit.adapter;

import com.kuaishou.webkit.ValueCallback;

/** Hands the system WebView's values on to a callback of the fork. */
public class ValueCallbackSystemAdapter<T> implements android.webkit.ValueCallback<T> {
    private final ValueCallback<T> mCallback;

    public ValueCallbackSystemAdapter(ValueCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void onReceiveValue(T value) {
        mCallback.onReceiveValue(value);
    }
}
