/*
 * OkHttp interceptor that re-sends the same request while the response is unsuccessful, sleeping
 * before each retry with a delay that doubles every attempt, until maxRetries is reached.
 */
package com.kwai.kanas.transport;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BackoffRetryInterceptor implements Interceptor {

  private int maxRetries;
  private long baseDelayMs;

  public BackoffRetryInterceptor(int maxRetries, long baseDelayMs) {
    this.maxRetries = maxRetries;
    this.baseDelayMs = baseDelayMs;
  }
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Response response = chain.proceed( request);
    int retries = 0;
    // retry with exponential backoff while the response is unsuccessful
    while (!response.isSuccessful() && retries < maxRetries) {
      try {
        // The wait is baseDelayMs times 2^retries, so with a base of 100 the waits are 100, 200,
        // then 400 ms.
        Thread.sleep( (baseDelayMs * (long) Math.pow(2, retries)));
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        // The interrupt flag is restored and retrying stops, so the last unsuccessful response is
        // returned.
        break;
      }
      retries++;
      // Each discarded response is closed before the request is sent again.
      response.close();
      response = chain.proceed( request);
    }
    return response;

  }
}
