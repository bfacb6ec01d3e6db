/*
 * Runs the rest of the chain and, when a network response exists, returns that network response
 * rebuilt with the outer response's body and a fixed handshake.
 */
package com.kwai.yoda.api;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Collections;

import okhttp3.CipherSuite;
import okhttp3.Handshake;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import okhttp3.internal.http.RealInterceptorChain;

public class CronetCacheInterceptor implements Interceptor {
  /**
   * Built once: TLS 1.2, the null-MD5 cipher suite, and empty peer and local certificate lists.
   */
  private static final Handshake FAKE_HANDSHAKE;

  static {
    FAKE_HANDSHAKE = Handshake.get(TlsVersion.TLS_1_2, CipherSuite.TLS_RSA_WITH_NULL_MD5,
        Collections.emptyList(), Collections.emptyList());
  }

  @Override
  public Response intercept(@NonNull Chain chain) throws IOException {
    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    Response response = realChain.proceed(realChain.request(), realChain.streamAllocation(), null, null);
    if (null != response.networkResponse()) {
      ResponseBody body = response.body();
      // OkHttp strips the body from the network response, so the outer response's body is moved
      // onto the rebuilt one.
      response = response.networkResponse().newBuilder().body(body).handshake(FAKE_HANDSHAKE).build();
    }
    return response;
  }

}
