package com.kwai.chat.components.mydao;

import com.kwai.obiwanio.LogLevelControlManager;

/** Which levels of the database helpers' log are on. */
public final class DaoLogLevelControl {
    public static final String LOG_LEVEL_CONTROL_NAME = "log_control_mydao";

    private DaoLogLevelControl() {
    }

    public static boolean enableErrorLog() {
        return LogLevelControlManager.enableErrorLog(LOG_LEVEL_CONTROL_NAME);
    }
}
