package com.kuaishou.webkit;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.AndroidRuntimeException;

import com.kuaishou.webkit.process.ChildProcessInterface;

/**
 * Hands out the fork's core: its factory provider, the package it was loaded from and its
 * child-process side. The core is a native build that is not installed here, so no provider is ever
 * loaded: web views run on the system WebView, and a request for the provider fails.
 */
public final class WebViewFactory {
    private static final Object sLock = new Object();
    private static WebViewFactoryProvider sProviderInstance;
    private static PackageInfo sPackageInfo;
    private static String sDataDirectorySuffix;
    private static boolean sWebViewDisabled;

    private WebViewFactory() {
    }

    public static WebViewFactoryProvider getProvider() {
        synchronized (sLock) {
            if (sWebViewDisabled) {
                throw new IllegalStateException("WebView.disableWebView() was called: WebView is disabled");
            }
            if (sProviderInstance == null) {
                throw new AndroidRuntimeException("the web view core is not installed");
            }
            return sProviderInstance;
        }
    }

    /** The package the core was loaded from, or null while no core is loaded. */
    public static PackageInfo getLoadedPackageInfo() {
        synchronized (sLock) {
            return sPackageInfo;
        }
    }

    public static void setDataDirectorySuffix(String suffix) {
        synchronized (sLock) {
            if (sProviderInstance != null) {
                throw new IllegalStateException("Can't set data directory suffix: WebView already initialized");
            }
            if (suffix.indexOf(java.io.File.separatorChar) >= 0) {
                throw new IllegalArgumentException("Suffix " + suffix + " contains a path separator");
            }
            sDataDirectorySuffix = suffix;
        }
    }

    static String getDataDirectorySuffix() {
        synchronized (sLock) {
            return sDataDirectorySuffix;
        }
    }

    public static void disableWebView() {
        synchronized (sLock) {
            if (sProviderInstance != null) {
                throw new IllegalStateException("Can't disable WebView: WebView already initialized");
            }
            sWebViewDisabled = true;
        }
    }

    /** The core's side of a child process bound with this intent; none while no core is loaded. */
    public static ChildProcessInterface getChildProcessInterface(Intent intent) {
        return null;
    }
}
