package com.kwai.sdk.switchconfig;

/**
 * Process-wide modes of the switch config SDK. In subsidiary mode (a process other than the app's
 * own) configs are not fetched but reloaded when the app's broadcast says they changed.
 */
public final class SwitchConfigConstant {

    private static boolean sDebug;
    private static boolean sInSubsidiaryMode;

    private SwitchConfigConstant() {
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isInSubsidiaryMode() {
        return sInSubsidiaryMode;
    }

    public static void setInSubsidiaryMode(boolean inSubsidiaryMode) {
        sInSubsidiaryMode = inSubsidiaryMode;
    }
}
