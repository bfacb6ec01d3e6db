/*
 * Collects extra crash details as key/value pairs in one JSONObject, and toString() returns it as
 * JSON text. Strings are accepted only when non-empty and at most 100 characters: a 100-character
 * value is stored, while a 101-character or empty one is dropped with a debug log. Putting an
 * existing key replaces its value, and a JSONException from the put is printed and ignored.
 */
package kuaishou.perf.sdk.crash;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Crash 额外信息
 */
public class CustomMessage {

    private static final int CUSTOM_VALUE_CHAR_LEN = 100;

    private static final String TAG = "CustomMessage";

    private JSONObject innerObj = new JSONObject();

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        if (TextUtils.isEmpty(value) || value.length() > CUSTOM_VALUE_CHAR_LEN) {
            Log.d(TAG, "string value to long ,max is " + CUSTOM_VALUE_CHAR_LEN);
            return;
        }
        put(key, value);
    }

    private void put(String key, Object value) {
        try {
            // Goes through JSONObject.put, so a repeated key overwrites the earlier value.
            innerObj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return innerObj.toString();
    }
}
