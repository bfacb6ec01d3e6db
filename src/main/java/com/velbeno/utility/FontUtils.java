/*
 * Loads Typefaces from app assets or from files and keeps them in a static map keyed by asset name
 * or absolute path, so repeated lookups return the same instance. A failed load returns null and
 * is not cached, so the next call tries again.
 */
package com.velbeno.utility;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FontUtils {

    private static Map<String, Typeface> sFontCache = new HashMap<>();

    public static Typeface getFromAsset(String assetName, Context context) {
        Typeface tf = sFontCache.get(assetName);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), assetName);
            } catch (Exception e) {
                return null;
            }
            sFontCache.put(assetName, tf);
        }
        return tf;
    }

    public static Typeface getFromFile(File file) {
        String path = file.getAbsolutePath();

        Typeface tf = sFontCache.get(path);
        if (tf == null) {
            try {
                // A missing file returns null before createFromFile is attempted.
                if (!file.exists()) {
                    return null;
                }
                tf = Typeface.createFromFile(file);
            } catch (Exception e) {
                return null;
            }
            sFontCache.put(path, tf);
        }
        return tf;
    }

    /**
     * A new system family Typeface is created on each call and is not cached.
     */
    public static Typeface getMediumFont() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface getOspDinFont(Context context) {
        return getFromAsset("osp_din.ttf", context);
    }
}
