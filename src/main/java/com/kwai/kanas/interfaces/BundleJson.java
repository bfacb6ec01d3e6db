/*
 * Serializes an Android Bundle to a JSON string and returns an empty string for a null bundle. On
 * API 19 and above, each entry goes through JSONObject.wrap, which first became available at that
 * level. Below API 19, the bundle's internal map is read by reflection and written with Gson. If
 * that field comes back null, raw values are put into a JSONObject instead.
 */
package com.kwai.kanas.interfaces;

import android.os.Build;
import android.os.Bundle;

import com.google.gson.Gson;
import com.kwai.middleware.skywalker.utils.JavaCalls;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class BundleJson {
    /**
     * Shared across calls and used only on the pre-19 reflective path.
     */
    private final static Gson gson = new Gson();

    static String bundleToJson(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        Set<String> keys = bundle.keySet();
        if (Build.VERSION.SDK_INT >= 19) {
            for (String key : keys) {
                try {
                    // JSONObject.put throws for things like non-finite numbers, so a failing entry
                    // drops only that key and the rest are still written.
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (JSONException e) {
                    // ignore
                }
            }
            return json.toString();
        } else {
            // When the map is readable, Gson serializes it directly and the key loop below is
            // skipped.
            Map map = (Map) JavaCalls.getField(bundle, "mMap");
            if (map != null) {
                return gson.toJson(map);
            } else {
                for (String key : keys) {
                    try {
                        json.put(key, bundle.get(key));
                    } catch (JSONException e) {
                        // ignore
                    }
                }
                return json.toString();
            }
        }
    }
}
