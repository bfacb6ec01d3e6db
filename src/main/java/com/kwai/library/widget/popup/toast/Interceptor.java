/*
 * Chain of steps in which each one may replace the toast builder before proceeding.
 */
package com.kwai.library.widget.popup.toast;

public interface Interceptor {

    KSToast.Builder intercept(Chain chain);

    interface Chain {

        KSToast.Builder request();

        KSToast.Builder proceed(KSToast.Builder builder);
    }
}
