package com.velbeno.retrofit;

import java.util.Map;

import okhttp3.Request;

/**
 * The parts of a request that the app supplies to the Retrofit client.
 */
public interface RetrofitConfig {

    /**
     * Adds the common parameters to a request and signs it.
     */
    interface Params {
        void processUrlParams(Map<String, String> urlParams);

        void processBodyParams(Map<String, String> bodyParams);

        void processSignature(Request request, Map<String, String> urlParams,
                Map<String, String> bodyParams, String clientSalt);
    }

    /**
     * The app's signing of requests, handed to the client at its start.
     */
    interface Signature {
    }
}
