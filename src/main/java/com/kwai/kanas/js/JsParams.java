package com.kwai.kanas.js;

import com.google.gson.annotations.SerializedName;

/**
 * A call from a web page; callback names the JS function that gets the JsResult.
 */
public class JsParams {
  @SerializedName("callback")
  public String callback;
}
