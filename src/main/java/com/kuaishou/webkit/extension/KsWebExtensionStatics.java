package com.kuaishou.webkit.extension;

import com.kuaishou.webkit.ValueCallback;

import org.json.JSONObject;

/**
 * Static calls into the fork's core. Without the core (this build) there is no V8 cache tag and no
 * resource dump.
 */
public final class KsWebExtensionStatics {
    private KsWebExtensionStatics() {
    }

    /** The tag that the core's V8 code caches carry; null without the core. */
    public static String getV8CachedDataVersionTag() {
        return null;
    }

    /**
     * Asks the core for a dump of its resource use (memory, codecs), delivered to the callback.
     * Returns whether the request was taken: false without the core, and the callback is not run.
     */
    public static boolean requestResourceDump(int flags, ValueCallback<JSONObject> callback) {
        return false;
    }
}
