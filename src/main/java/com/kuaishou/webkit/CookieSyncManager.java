package com.kuaishou.webkit;

/**
 * The cookie sync manager of the fork. Its instance may only be asked for once a web view of the
 * fork's core has been created.
 */
@Deprecated
public final class CookieSyncManager {
    private static volatile boolean sGetInstanceIsAllowed;

    private CookieSyncManager() {
    }

    public static void setGetInstanceIsAllowed() {
        sGetInstanceIsAllowed = true;
    }

    static boolean getInstanceIsAllowed() {
        return sGetInstanceIsAllowed;
    }
}
