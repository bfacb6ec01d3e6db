package com.kwai.middleware.azeroth.network;

import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.azeroth.net.handler.AzerothParamProcessor;
import com.kwai.middleware.leia.util.SignatureUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * The common parameters of the host's API requests; a subclass adds its own.
 */
public class BaseApiParams {

    private AzerothParamProcessor processor() {
        return Azeroth2.INSTANCE.getAppNetworkConfig().getParamProcessorBuilder()
                .buildProcessor(Azeroth2.INSTANCE.getParamExtractor());
    }

    /** The common URL parameters, in a new map that the caller may change. */
    public Map<String, String> getUrlParams() {
        return new HashMap<>(processor().getCommonQuery());
    }

    /** The client signature of the request's parameters ("" without a secret). */
    public String processSignature(Request originRequest, Map<String, String> commonParams,
            Map<String, String> extraWebParams) {
        Map<String, String> params = new HashMap<>(commonParams);
        params.putAll(extraWebParams);
        String security = Azeroth2.INSTANCE.getParamExtractor().getSecurity();
        return security.isEmpty() ? "" : SignatureUtil.clientSign(params, security);
    }

    /** Adds the common cookies (device id, service token) to the map. */
    public void processCookieMap(Map<String, String> cookieMap) {
        cookieMap.putAll(processor().getCommonCookie());
    }
}
