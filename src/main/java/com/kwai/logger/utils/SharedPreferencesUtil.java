/*
 * Each helper opens the same private preferences file by FILE_NAME, so a value written by a save
 * method is what the matching getter returns for that key, or the given default when the key is
 * absent.
 */
package com.kwai.logger.utils;

import android.content.Context;

import java.util.Set;

public class SharedPreferencesUtil {
    private static final String FILE_NAME = "kwai_logger_sp";

    public static void saveString(Context context, String key,String value){
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultRes){
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defaultRes);
    }


    /**
     * apply() returns at once and writes to disk in the background. saveStringSetImmediate uses
     * commit() instead, which blocks until the write finishes; use it when the caller needs the
     * value on disk before continuing.
     */
    public static void saveStringSet(Context context, String key,Set<String> value){
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putStringSet(key, value).apply();
    }
    public static void saveStringSetImmediate(Context context, String key,Set<String> value){
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putStringSet(key, value).commit();
    }

    public static Set<String> getStringSet(Context context, String key, Set<String> defaultRes){
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getStringSet(key, defaultRes);
    }

    public static void saveInt(Context context, String key,int value){
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultRes){
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(key, defaultRes);
    }

    public static final String RECENT_TASKS = "recent_tasks";
}
