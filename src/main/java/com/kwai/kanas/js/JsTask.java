/*
 * Gson shape of a task call from a web page. When the JSON leaves them out, type and operationType
 * stay 1 and status stays 0, the same as the Task.builder() defaults.
 */
package com.kwai.kanas.js;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class JsTask extends JsParams {
  @SerializedName("action")
  public String action;

  @SerializedName("type")
  public int taskType = 1;

  @SerializedName("status")
  public int status;

  @SerializedName("operationType")
  public int operationType = 1;

  @SerializedName("sessionId")
  public String sessionId;

  @SerializedName("params")
  public JsonElement elementParams;

  @SerializedName("content")
  public JsonElement content;
}
