/*
 * Holds one analysis score and writes it out as a JSON object.
 */
package com.kwai.kve;

import org.json.JSONException;
import org.json.JSONStringer;

public class ThumbnailAnalyzeResult {
    private float mScore;

    ThumbnailAnalyzeResult(float score) {
        mScore = score;
    }

    public float getScore() {
        return mScore;
    }

    /**
     * Appends an object with a single "score" key to the given stringer, so it can be nested in a
     * larger document, or to a new stringer when given null.
     */
    public JSONStringer toJson(JSONStringer js) throws JSONException {
        if (js == null) {
            js = new JSONStringer();
        }

        js.object()
                .key("score").value(mScore)
                .endObject();

        return js;
    }

}
