package com.velbeno.utility;

import android.net.Uri;

public class SafetyUriCalls {

    /** {@link Uri#fromParts}, or null where the parts make no URI. */
    public static Uri getUriFromParts(String scheme, String ssp, String fragment) {
        try {
            return Uri.fromParts(scheme, ssp, fragment);
        } catch (Exception e) {
            Log.e("SafetyUriCalls", "getUriFromParts", e);
            return null;
        }
    }
}
