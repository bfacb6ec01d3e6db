/*
 * Every SharedPreferences method forwards unchanged to one delegate fixed at construction;
 * instances come only from obtain, as the constructor is private.
 */
package com.velbeno.utility.persistent;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.velbeno.utility.GlobalConfig;

import java.util.Map;
import java.util.Set;

/** Private SharedPreferences of one name, obtained through {@link GlobalConfig}. */
public class Preferences implements SharedPreferences {

    /**
     * Set once and never replaced, so all reads, edits and listener registrations on one wrapper
     * reach the same store.
     */
    private final SharedPreferences mDelegate;

    private Preferences(SharedPreferences delegate) {
        mDelegate = delegate;
    }

    public static Preferences obtain(Context context, String name) {
        // Each call makes a new wrapper; whether two wrappers share a store depends on what
        // GlobalConfig returns for the name.
        return new Preferences(
                GlobalConfig.obtainSharedPreferences(context, name, Context.MODE_PRIVATE));
    }

    @Override
    public Map<String, ?> getAll() {
        return mDelegate.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return mDelegate.getString(key, defValue);
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        return mDelegate.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return mDelegate.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return mDelegate.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return mDelegate.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return mDelegate.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return mDelegate.contains(key);
    }

    @Override
    public Editor edit() {
        // Returns the delegate's own Editor, so commit and apply write straight to the delegate's
        // store with nothing added here.
        return mDelegate.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Registration is held by the delegate, so unregistering must reach the same delegate,
        // through this wrapper or another over that store.
        mDelegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        mDelegate.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
