package com.kuaishou.webkit.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Process;
import android.widget.TextView;

import com.kuaishou.webkit.extension.KwSdk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * State of the web view fork: whether web views run on the fork's core or on the system WebView,
 * and the loader's trail (its steps and the exceptions it met). The choice is made before the
 * first web view is created and then kept for the process, since a web view must keep its backend
 * for its whole life.
 */
public final class KsWebViewUtils {
    private static final String TAG = "KsWebViewUtils";
    private static final Object sLock = new Object();
    private static volatile Boolean sUseSysWebView;
    private static final StringBuilder sLoaderSteps = new StringBuilder();
    private static final List<String> sExceptions = new ArrayList<>();
    private static volatile String sLastLoadUrl;
    private static WeakReference<TextView> sDevModeTextView;

    private KsWebViewUtils() {
    }

    /** True while web views run on the system WebView: the fork's core is not installed. */
    public static boolean useSysWebView() {
        Boolean use = sUseSysWebView;
        if (use == null) {
            synchronized (sLock) {
                if (sUseSysWebView == null) {
                    sUseSysWebView = !KwSdk.isInstalled();
                    addLoaderStep(sUseSysWebView ? "sys" : "core");
                }
                use = sUseSysWebView;
            }
        }
        return use;
    }

    /** Settles the backend before a web view is created. */
    public static void onWebViewBeforeCreate() {
        useSysWebView();
    }

    public static void onWebViewLoadUrl(String url) {
        sLastLoadUrl = url;
    }

    public static String getLastLoadUrl() {
        return sLastLoadUrl;
    }

    /** The developer overlay shows only with the core's developer builds, which this one is not. */
    public static boolean devModeEnabled() {
        return false;
    }

    public static void onAddDevModeTextView(TextView textView) {
        sDevModeTextView = new WeakReference<>(textView);
    }

    public static void addLoaderStep(String step) {
        synchronized (sLoaderSteps) {
            if (sLoaderSteps.length() > 0) {
                sLoaderSteps.append(",");
            }
            sLoaderSteps.append(step);
        }
    }

    public static String getLoaderSteps() {
        synchronized (sLoaderSteps) {
            return sLoaderSteps.toString();
        }
    }

    public static void addException(String message) {
        Logger.e(TAG, message);
        synchronized (sExceptions) {
            sExceptions.add(message);
        }
    }

    public static List<String> getExceptions() {
        synchronized (sExceptions) {
            return new ArrayList<>(sExceptions);
        }
    }

    public static boolean is64Bit() {
        return Process.is64Bit();
    }

    /** The application of this process, from the framework's current activity thread. */
    @SuppressLint("PrivateApi")
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            Logger.e(TAG, "getApplicationContext: " + e);
            return null;
        }
    }
}
