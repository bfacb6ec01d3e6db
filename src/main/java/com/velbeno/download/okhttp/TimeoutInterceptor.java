/*
 * An OkHttp interceptor that lets each request set its own connect, read and write timeouts, in
 * milliseconds, through custom headers. Each header that parses to a positive integer overrides
 * that timeout on the chain and is removed from the request before it proceeds.
 */
package com.velbeno.download.okhttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimeoutInterceptor implements Interceptor {
  public static final String HEADER_CONNECT_TIMEOUT = "connect-timeout";
  public static final String HEADER_READ_TIMEOUT = "read-timeout";
  public static final String HEADER_WRITE_TIMEOUT = "write-timeout";

  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    Request.Builder builder = request.newBuilder();

    Chain processedChain = chain;
    int connectTimeout = getTimeoutByHead(HEADER_CONNECT_TIMEOUT, request);
    int readTimeout = getTimeoutByHead(HEADER_READ_TIMEOUT, request);
    int writeTimeout = getTimeoutByHead(HEADER_WRITE_TIMEOUT, request);

    // A zero, negative or unparseable value leaves both the chain timeout and the header
    // unchanged, so that header is still sent to the server.
    if (connectTimeout > 0) {
      processedChain = processedChain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
      builder.removeHeader(HEADER_CONNECT_TIMEOUT);
    }

    if (readTimeout > 0) {
      processedChain = processedChain.withReadTimeout(readTimeout, TimeUnit.MILLISECONDS);
      builder.removeHeader(HEADER_READ_TIMEOUT);
    }
    if (writeTimeout > 0) {
      processedChain = processedChain.withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS);
      builder.removeHeader(HEADER_WRITE_TIMEOUT);
    }

    //noinspection ConstantConditions
    return processedChain.proceed(builder.build());
  }

  /**
   * A missing header gives null, which Integer.parseInt rejects, so absent and malformed values
   * such as "5s" both return -1.
   */
  private int getTimeoutByHead(String header, Request request) {
    String content = request.header(header);
    int value;
    try {
      value = Integer.parseInt(content);
    } catch (Exception e) {
      value = -1;
    }
    return value;
  }
}
