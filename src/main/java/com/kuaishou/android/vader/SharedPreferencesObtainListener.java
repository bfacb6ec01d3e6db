package com.kuaishou.android.vader;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Lets the app hand in the preferences the library keeps its ids in.
 */
public interface SharedPreferencesObtainListener {
  SharedPreferences obtain(Context context, String name, int mode);
}
