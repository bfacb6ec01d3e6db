// Stand-in for net.nashlegend:anypref (not served on Maven Central): a SharedPreferences file whose
// writes are applied at once.
package net.nashlegend.anypref;

import android.content.SharedPreferences;

public class SharedPrefs {
  private final SharedPreferences prefs;

  SharedPrefs(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  public SharedPreferences getPrefs() {
    return prefs;
  }

  public String getString(String key, String defValue) {
    return prefs.getString(key, defValue);
  }

  public int getInt(String key, int defValue) {
    return prefs.getInt(key, defValue);
  }

  public long getLong(String key, long defValue) {
    return prefs.getLong(key, defValue);
  }

  public boolean getBoolean(String key, boolean defValue) {
    return prefs.getBoolean(key, defValue);
  }

  public SharedPrefs putString(String key, String value) {
    prefs.edit().putString(key, value).apply();
    return this;
  }

  public SharedPrefs putInt(String key, int value) {
    prefs.edit().putInt(key, value).apply();
    return this;
  }

  public SharedPrefs putLong(String key, long value) {
    prefs.edit().putLong(key, value).apply();
    return this;
  }

  public SharedPrefs putBoolean(String key, boolean value) {
    prefs.edit().putBoolean(key, value).apply();
    return this;
  }

  public SharedPrefs remove(String key) {
    prefs.edit().remove(key).apply();
    return this;
  }
}
