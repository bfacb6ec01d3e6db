/*
 * Holds an event key, a body string and an OkHttp Response together. The private fields are set
 * only in the constructor and are read back through getters.
 */
package com.kwai.yoda.proxy;

import okhttp3.Response;

public class PrefetchResponseWrapper {

  private String mBody;
  private String mEventKey;
  private Response mResponse;

  public PrefetchResponseWrapper(String eventKey, String body, Response response) {
    mBody = body;
    mEventKey = eventKey;
    mResponse = response;
  }

  public String getEventKey() {
    return mEventKey;
  }

  public Response getResponse() {
    return mResponse;
  }

  public String getBody() {
    return mBody;
  }
}
