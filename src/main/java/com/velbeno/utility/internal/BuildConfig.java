package com.velbeno.utility.internal;

/** Build constants of the utility library (no build step generates them here). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.velbeno.utility";
    public static final boolean MERCURY = false;
}
