/*
 * Builds a synthetic OkHttp response for a request that is never sent over the network, carrying
 * an error code and an optional message in a small JSON body.
 */
package com.kuaishou.gifshow.network.degrade;

import com.google.gson.JsonObject;

import okhttp3.MediaTypes;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FakeResponses {

    public static Response createErrorResponse(Request request, int errorCode, String errorMessage) {
        // The HTTP status is always 200, so callers must read the failure from the JSON body
        // rather than from the status line.
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("Fake response due to degradation.")
                .body(ResponseBody.create(MediaTypes.JSON_UTF_8, createErrorBody(errorCode, errorMessage)))
                .build();
    }

    private static String createErrorBody(int errorCode, String errorMessage) {
        JsonObject json = new JsonObject();

        // The error code is reported under the "result" field
        json.addProperty("result", errorCode);
        if (errorMessage != null) {
            json.addProperty("error_msg", errorMessage);
        }

        return json.toString();
    }
}
