package com.kuaishou.webkit;

/** Receives a value produced asynchronously by a web view. */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
