/*
 * Stores the three log-level switches for one name as plain fields, starting with debug off and
 * warning and error on; the setters overwrite them and the getters read them back.
 */
package com.kwai.obiwanio;

public final class LogLevelControlImpl implements ILogLevelControl {
    private String controlName;
    private boolean enableDebugLevel = false;
    private boolean enableWarnLevel = true;
    private boolean enableErrorLevel = true;

    public LogLevelControlImpl(String name) {
        controlName = name;
    }

    @Override
    public boolean enableDebugLog() {
        return enableDebugLevel;
    }

    @Override
    public void setEnableDebugLog(boolean enable) {
        enableDebugLevel = enable;
    }

    @Override
    public boolean enableWarnLog() {
        return enableWarnLevel;
    }

    @Override
    public void setEnableWarnLog(boolean enable) {
        enableWarnLevel = enable;
    }

    @Override
    public boolean enableErrorLog() {
        return enableErrorLevel;
    }

    @Override
    public void setEnableErrorLog(boolean enable) {
        enableErrorLevel = enable;
    }
}
