package com.kuaishou.webkit.extension;

import android.content.Context;

import com.kuaishou.webkit.internal.KsWebViewUtils;
import com.kuaishou.webkit.internal.loader.KsWebviewLoadConfig;

/** Whether the fork's core is installed, and the callback of an install. */
public final class KwSdk {
    private KwSdk() {
    }

    /** Told when an install ends: whether a core is now installed, and whether this install worked. */
    public interface InstallCallback {
        void onFinish(boolean installed, boolean succeed);
    }

    /** True when a core can be loaded: an installed one, or one bundled with the app. */
    public static boolean isInstalled() {
        Context context = KsWebViewUtils.getApplicationContext();
        return context != null && KsWebviewLoadConfig.obtainConfig(context) != null;
    }
}
