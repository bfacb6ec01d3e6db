package com.kwai.middleware.azeroth.network;

import java.util.Map;

/**
 * The app's part in the host's API requests: their common parameters, and a look at each
 * request's URL parameters before it goes out.
 */
public class ApiRequesterParams {

    private final BaseApiParams mApiParams;

    public ApiRequesterParams() {
        this(new BaseApiParams());
    }

    public ApiRequesterParams(BaseApiParams apiParams) {
        mApiParams = apiParams;
    }

    public BaseApiParams getApiParams() {
        return mApiParams;
    }

    public void handlePrivacy(String path, Map<String, String> urlParams) {
    }
}
