/*
 * Gson shape of a page call from a web page; status stays 0 when the JSON leaves it out.
 */
package com.kwai.kanas.js;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class JsPage extends JsParams {
  @SerializedName("page")
  public String page;

  @SerializedName("status")
  public Integer status = 0;

  @SerializedName("params")
  public JsonElement pageParams;

  @SerializedName("content")
  public JsonElement content;
}
