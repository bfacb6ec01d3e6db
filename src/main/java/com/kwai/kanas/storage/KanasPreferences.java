/*
 * Gives the SDK's private kanas_sdk preferences. They are looked up from Azeroth2's app context on
 * each call, not held. Each getEditor returns a new editor that the caller must apply or commit.
 */
package com.kwai.kanas.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.kwai.middleware.azeroth.Azeroth2;

/**
 * The SDK's own preferences.
 */
public final class KanasPreferences {
  private static final String NAME = "kanas_sdk";
  private static final KanasPreferences INSTANCE = new KanasPreferences();

  private KanasPreferences() { }

  public static KanasPreferences get() {
    return INSTANCE;
  }

  public SharedPreferences getPreferences() {
    return Azeroth2.INSTANCE.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
  }

  public SharedPreferences.Editor getEditor() {
    return getPreferences().edit();
  }
}
