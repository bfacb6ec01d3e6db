package com.kwai.chat.kwailink.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notice that the server pushes, as the JSON text {"action": ..., "extra": ...}; the action
 * "uploadLog" asks for the link log, with the user id as its extra.
 */
public class PushNotifierData {
    private static final String ACTION_UPLOAD_LOG = "uploadLog";

    private String action = "";
    private String extraData = "";

    public PushNotifierData(String rawData) {
        if (rawData == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(rawData);
            action = object.optString("action", "");
            extraData = object.optString("extra", "");
        } catch (JSONException ignored) {
        }
    }

    public String getAction() {
        return action;
    }

    public String getExtraData() {
        return extraData;
    }

    public boolean isUploadLogAction() {
        return ACTION_UPLOAD_LOG.equals(action);
    }
}
