/*
 * Receives one outcome of a request: either the parsed result or the failure cause.
 */
package com.kwai.middleware.azeroth.utils;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(Throwable e);
}
