/*
 * Keeps one ILogLevelControl per name in a static map, with static getters and setters that look
 * it up by name. Any name, whether read or written, gets a LogLevelControlImpl with default
 * switches on first use. A setter called before any getter therefore still takes effect.
 */
package com.kwai.obiwanio;

import java.util.concurrent.ConcurrentHashMap;

public class LogLevelControlManager {
    private static final ConcurrentHashMap<String, ILogLevelControl> sMap = new ConcurrentHashMap<>();

    /**
     * A null name throws NullPointerException, since ConcurrentHashMap rejects null keys.
     */
    public static ILogLevelControl getLogLevelControl(final String name) {
        // The containsKey check only avoids building a spare object. When two threads race,
        // putIfAbsent decides which instance is kept, and the get below returns that one instance
        // to both.
        if (!sMap.containsKey(name)) {
            sMap.putIfAbsent(name, new LogLevelControlImpl(name));
        }
        return sMap.get(name);
    }

    public static boolean enableDebugLog(final String name) {
        ILogLevelControl logLevelControl = getLogLevelControl(name);
        if (logLevelControl != null) {
            return logLevelControl.enableDebugLog();
        }
        return false;
    }

    public static void setEnableDebugLog(final String name, boolean enable) {
        ILogLevelControl logLevelControl = getLogLevelControl(name);
        if (logLevelControl != null) {
            logLevelControl.setEnableDebugLog(enable);
        }
    }

    public static boolean enableErrorLog(final String name) {
        ILogLevelControl logLevelControl = getLogLevelControl(name);
        if (logLevelControl != null) {
            return logLevelControl.enableErrorLog();
        }
        return false;
    }

    public static void setEnableErrorLog(final String name, boolean enable) {
        ILogLevelControl logLevelControl = getLogLevelControl(name);
        if (logLevelControl != null) {
            logLevelControl.setEnableErrorLog(enable);
        }
    }

    public static boolean enableWarnLog(final String name) {
        ILogLevelControl logLevelControl = getLogLevelControl(name);
        if (logLevelControl != null) {
            return logLevelControl.enableWarnLog();
        }
        return false;
    }

    public static void setEnableWarnLog(final String name, boolean enable) {
        ILogLevelControl logLevelControl = getLogLevelControl(name);
        if (logLevelControl != null) {
            logLevelControl.setEnableWarnLog(enable);
        }
    }
}
