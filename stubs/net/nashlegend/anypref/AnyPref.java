// Stand-in for net.nashlegend:anypref (not served on Maven Central): keeps objects and plain
// values in the app's SharedPreferences. An object is stored as JSON under its key; reading a key
// that holds nothing gives a new instance with its default values.
package net.nashlegend.anypref;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class AnyPref {
  private static final String OBJECT_PREFS = "anypref_objects";
  private static final Gson GSON = new Gson();
  private static Context sContext;

  private AnyPref() {
  }

  public static void init(Context context) {
    sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  private static Context context() {
    if (sContext == null) {
      throw new IllegalStateException("AnyPref.init was not called");
    }
    return sContext;
  }

  /** The preferences file of the given name. */
  public static SharedPrefs getPrefs(String name) {
    return new SharedPrefs(context().getSharedPreferences(name, Context.MODE_PRIVATE));
  }

  /** The app's default preferences file. */
  public static SharedPrefs getDefault() {
    return getPrefs(context().getPackageName() + "_preferences");
  }

  /** Saves every field of the object under key. */
  public static void put(Object object, String key) {
    objects().edit().putString(key, GSON.toJson(object)).apply();
  }

  /** Loads the object saved under key, or a new instance if there is none. */
  public static <T> T get(Class<T> clazz, String key) {
    String json = objects().getString(key, null);
    if (json != null) {
      T value = GSON.fromJson(json, clazz);
      if (value != null) {
        return value;
      }
    }
    try {
      return clazz.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(clazz + " needs a no-argument constructor", e);
    }
  }

  /** Removes the object saved under key. */
  public static void clear(Class<?> clazz, String key) {
    objects().edit().remove(key).apply();
  }

  private static SharedPreferences objects() {
    return context().getSharedPreferences(OBJECT_PREFS, Context.MODE_PRIVATE);
  }
}
