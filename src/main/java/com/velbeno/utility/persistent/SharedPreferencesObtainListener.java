package com.velbeno.utility.persistent;

import android.content.Context;
import android.content.SharedPreferences;

/** Supplies the SharedPreferences for a name, so that an app can redirect where they live. */
public interface SharedPreferencesObtainListener {
    SharedPreferences obtain(Context context, String name, int mode);
}
