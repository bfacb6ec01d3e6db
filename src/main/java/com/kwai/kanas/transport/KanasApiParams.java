/*
 * Adds Kanas query parameters (user id, iuid, product name, device id and platform) to the base
 * API's URL parameters. After the base class computes the signature, it copies the extra web
 * parameters into the common parameters.
 */
package com.kwai.kanas.transport;

import com.kwai.kanas.Kanas;
import com.kwai.kanas.KanasEventHelper;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.azeroth.net.handler.AzerothParamExtractor;
import com.kwai.middleware.azeroth.network.BaseApiParams;
import com.kwai.middleware.skywalker.utils.TextUtils;

import java.util.Map;

import okhttp3.Request;

public class KanasApiParams extends BaseApiParams {

  @Override
  public Map<String, String> getUrlParams() {
    Map<String, String> urlParams = super.getUrlParams();
    KanasConfig config = Kanas.get().getConfig();
    AzerothParamExtractor paramExtractor = Azeroth2.INSTANCE.getParamExtractor();
    urlParams.put("ud", paramExtractor.getUserId());
    urlParams.put("iuid", config.iuId());
    urlParams.put("productName", paramExtractor.getProductName()); // Kanas: APP Name
    // A null device id is sent as an empty string.
    urlParams.put("did", TextUtils.emptyIfNull(config.deviceId().get())); // Kanas: deviceId

    String platform = KanasEventHelper.getPlatformString(config.platform());
    // An unknown platform is always logged; only debug builds throw, other builds still put the
    // empty platform value.
    if (TextUtils.isEmpty(platform)) {
      IllegalArgumentException e = new IllegalArgumentException("Unknown platform : " + config.platform());
      config.logger().logErrors(e);
      if (Azeroth2.INSTANCE.isDebug()) {
        throw e;
      }
    }

    urlParams.put("platform", platform); // Kanas: platform
    return urlParams;
  }

  @Override
  public String processSignature(Request originRequest, Map<String, String> commonParams, Map<String, String> extraWebParams) {
    String sig = super.processSignature(originRequest, commonParams, extraWebParams);
    // The merge runs after super.processSignature has returned, so the signature is computed
    // before these parameters are added.
    commonParams.putAll(extraWebParams);
    return sig;
  }
}
