package com.kwai.chat.kwailink.debug;

/** Logging for the link's shared state, written to the link log. */
public final class LogDelegate {
    private LogDelegate() {
    }

    public static void d(String tag, String msg) {
        KwaiLinkLog.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        KwaiLinkLog.w(tag, msg);
    }
}
