package com.kwai.sdk.switchconfig.internal;

import com.google.gson.Gson;

/**
 * The Gson that switch configs are stored and read with.
 */
public final class SwitchConfigParser {

    public static final Gson GSON = new Gson();

    private SwitchConfigParser() {
    }
}
