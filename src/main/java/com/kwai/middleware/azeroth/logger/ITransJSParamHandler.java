/*
 * Hook for JS bridge parameters whose default returns false for every call.
 */
package com.kwai.middleware.azeroth.logger;

import android.app.Activity;

import androidx.annotation.Nullable;

/**
 * JSBridge 参数处理者
 */
public interface ITransJSParamHandler {

    default boolean handleTransJSInterfaceParams(@Nullable Activity activity, String params, boolean isKwai) {
        return false;
    }
}
