package com.kuaishou.webkit;

/** URL helpers, answered by the platform's. */
public final class URLUtil {
    private URLUtil() {
    }

    public static boolean isNetworkUrl(String url) {
        return android.webkit.URLUtil.isNetworkUrl(url);
    }
}
