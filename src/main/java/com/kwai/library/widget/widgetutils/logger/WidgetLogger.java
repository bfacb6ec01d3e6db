/*
 * Routes logging through a single pluggable client set by inject; until a client is injected, the
 * log calls do nothing and isDebug reports true.
 */
package com.kwai.library.widget.widgetutils.logger;

public class WidgetLogger {
    /**
     * Shared by every caller and replaced as a whole by inject; it may be null.
     */
    private static ILogClient sILogClient;

    public interface ILogClient {
        void log(String tag, String messageFormat, Object... args);

        void debugLog(String tag, String messageFormat, Object... args);

        void logCustomError(Throwable e);

        boolean isDebug();
    }

    public static void inject(ILogClient logClient) {
        sILogClient = logClient;
    }

    public static void log(String tag, String messageFormat, Object... args) {
        // Reading the field once into a local means the null check and the call use the same
        // client even if inject runs in between.
        ILogClient logClient = sILogClient;
        if (logClient != null) {
            logClient.log(tag, messageFormat, args);
        }
    }

    public static void debugLog(String tag, String messageFormat, Object... args) {
        ILogClient logClient = sILogClient;
        if (logClient != null) {
            logClient.debugLog(tag, messageFormat, args);
        }
    }

    public static void logCustomError(Throwable e) {
        ILogClient logClient = sILogClient;
        if (logClient != null) {
            logClient.logCustomError(e);
        }
    }

    public static boolean isDebug() {
        ILogClient logClient = sILogClient;
        if (logClient != null) {
            return logClient.isDebug();
        }
        return true;
    }
}
