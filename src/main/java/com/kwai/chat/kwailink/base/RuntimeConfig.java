package com.kwai.chat.kwailink.base;

/** Settings the link may change while running: power saving, and checking for dead (fake) connections. */
public class RuntimeConfig {
    /** How long the app must stay in the background before the link saves power: 5 minutes. */
    private static final long POWER_SAVE_TIMESPAN_MILLIS = 5 * 60 * 1000;

    private final boolean enablePowerSave;
    private boolean enableCheckFakeConnection;
    private long checkFakeConnectionTimespanMillis;

    public RuntimeConfig(boolean enablePowerSave) {
        this.enablePowerSave = enablePowerSave;
    }

    public boolean isEnablePowerSave() {
        return enablePowerSave;
    }

    public long getPowersaveTimespanMillis() {
        return POWER_SAVE_TIMESPAN_MILLIS;
    }

    public boolean isEnableCheckFakeConnection() {
        return enableCheckFakeConnection;
    }

    public void setEnableCheckFakeConnection(boolean enableCheckFakeConnection) {
        this.enableCheckFakeConnection = enableCheckFakeConnection;
    }

    public long getCheckFakeConnectionTimespanMillis() {
        return checkFakeConnectionTimespanMillis;
    }

    public void setCheckFakeConnectionTimespanMillis(long checkFakeConnectionTimespanMillis) {
        this.checkFakeConnectionTimespanMillis = checkFakeConnectionTimespanMillis;
    }
}
