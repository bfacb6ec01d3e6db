/*
 * Routes all link log calls to a single static KwaiLinkTracer: each level method passes its tag,
 * text and optional throwable with a fixed TraceLevel, and setLinkLogConfig hands the tracer its
 * configuration.
 */
package com.kwai.chat.kwailink.debug;

import com.kwai.chat.components.mylogger.ftlog.TraceLevel;
import com.kwai.chat.kwailink.data.LinkLogConfig;
import com.kwai.chat.kwailink.debug.trace.KwaiLinkTracer;

/** The link's log: lines go to the link tracer, which writes them as its LinkLogConfig says. */
public final class KwaiLinkLog {
    /**
     * Created once when the class loads and shared by every caller in the process.
     */
    private static final KwaiLinkTracer TRACER = new KwaiLinkTracer();

    private KwaiLinkLog() {
    }

    public static void setLinkLogConfig(LinkLogConfig config) {
        // A null config is ignored, leaving the tracer configured as it was.
        if (config != null) {
            TRACER.init(config);
        }
    }

    public static void v(String tag, String msg) {
        TRACER.trace(TraceLevel.VERBOSE, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        TRACER.trace(TraceLevel.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        TRACER.trace(TraceLevel.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        TRACER.trace(TraceLevel.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        TRACER.trace(TraceLevel.ERROR, tag, msg, throwable);
    }

    public static void e(String tag, Throwable throwable) {
        // Logs only a throwable, passing an empty text rather than null.
        TRACER.trace(TraceLevel.ERROR, tag, "", throwable);
    }
}
