package com.kwai.chat.kwailink.data;

import org.json.JSONObject;

/** Data that is stored as JSON: read back from its JSON text, written as a JSON object or its text. */
public interface JSONable {
    boolean parseJSONString(String json);

    JSONObject toJSONObject();

    String toJSONString();
}
