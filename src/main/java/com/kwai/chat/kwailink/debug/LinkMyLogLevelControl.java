/*
 * Reads and sets the debug, warn and error log switches of LogLevelControlManager under one fixed
 * control name, so these switches stay separate from those stored under other names.
 */
package com.kwai.chat.kwailink.debug;

import com.kwai.obiwanio.LogLevelControlManager;

/** Which levels of the link client's log are on, kept apart from MyLog's own switches. */
public final class LinkMyLogLevelControl {
    /**
     * Changing this name points every getter and setter here at another set of stored switches.
     */
    public static final String LOG_LEVEL_CONTROL_NAME = "log_control_kwailink_mylog";

    private LinkMyLogLevelControl() {
    }

    public static boolean enableDebugLog() {
        return LogLevelControlManager.enableDebugLog(LOG_LEVEL_CONTROL_NAME);
    }

    public static boolean enableWarnLog() {
        return LogLevelControlManager.enableWarnLog(LOG_LEVEL_CONTROL_NAME);
    }

    public static boolean enableErrorLog() {
        return LogLevelControlManager.enableErrorLog(LOG_LEVEL_CONTROL_NAME);
    }

    /**
     * Each setter changes only the one level it names.
     */
    public static void setEnableDebugLog(boolean enable) {
        LogLevelControlManager.setEnableDebugLog(LOG_LEVEL_CONTROL_NAME, enable);
    }

    public static void setEnableWarnLog(boolean enable) {
        LogLevelControlManager.setEnableWarnLog(LOG_LEVEL_CONTROL_NAME, enable);
    }

    public static void setEnableErrorLog(boolean enable) {
        LogLevelControlManager.setEnableErrorLog(LOG_LEVEL_CONTROL_NAME, enable);
    }
}
