package com.kwai.middleware.azeroth.logger;

import android.app.Activity;

import androidx.annotation.Nullable;

/**
 * Carries out the logging calls that a web page makes through the JS bridge.
 */
public interface IJsBridgeLogger {
    void handleJSInterfaceParams(@Nullable ITransJSParamHandler paramHandler, Activity activity,
            String params, boolean isKwai);

    /** Without a host param handler. */
    default void handleJSInterfaceParams(@Nullable Activity activity, String params, boolean isKwai) {
        handleJSInterfaceParams(null, activity, params, isKwai);
    }
}
