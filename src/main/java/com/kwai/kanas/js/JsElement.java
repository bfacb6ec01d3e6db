/*
 * Gson shape of an element call from a web page; params and content stay raw JSON trees.
 */
package com.kwai.kanas.js;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class JsElement extends JsParams {
  @SerializedName("action")
  public String action;

  @SerializedName("params")
  public JsonElement elementParams;

  @SerializedName("content")
  public JsonElement content;
}
