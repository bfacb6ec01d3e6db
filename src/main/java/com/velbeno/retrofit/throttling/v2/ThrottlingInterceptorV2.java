/*
 * Blocks outgoing OkHttp calls whose URL path ThrottlingManagerV2 reports as throttled. Those
 * calls get a local error response with code SC_THROTTLED_BY_SERVER and the stored message, and
 * all other calls proceed unchanged.
 */
package com.velbeno.retrofit.throttling.v2;

import com.kuaishou.gifshow.network.degrade.FakeResponses;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ThrottlingInterceptorV2 implements Interceptor {
  public static final int SC_THROTTLED_BY_SERVER = -997;

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    // Only the path is used as the key, so the query string and host are ignored.
    String path = chain.request().url().url().getPath();
    ThrottlingManagerV2.ThrottlingResult resultThrottling = ThrottlingManagerV2.get().checkThrottlingResult(path);
    if (resultThrottling.throttled) {
      return FakeResponses.createErrorResponse(chain.request(), SC_THROTTLED_BY_SERVER, resultThrottling.message);
    }
    return chain.proceed(chain.request());
  }
}
