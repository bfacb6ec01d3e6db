package com.velbeno.upgrade.impl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The upgrade SDK's own preferences: show times and the last package info.
 */
public class UpgradePreference {
    private static final String PREFERENCE_NAME = "upgrade_preference";

    public static SharedPreferences getPreference() {
        return UpgradeGlobalHolder.getApplication().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
