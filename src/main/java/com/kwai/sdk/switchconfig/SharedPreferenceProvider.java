package com.kwai.sdk.switchconfig;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the SharedPreferences file that switch configs are kept in.
 */
public interface SharedPreferenceProvider {
    SharedPreferences obtain(Context context, String name, int mode);
}
