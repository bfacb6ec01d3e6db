/*
 * Holds the dimensions of a plain container event. Gson writes each public field under the name in
 * its SerializedName, so renaming a field leaves the JSON unchanged but changing the annotation
 * does not.
 */
package com.kwai.yoda.logger;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Dimensions of a plain container event.
 */
public class CommonEventDimension implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("category")
  public String category;

  @SerializedName("name")
  public String name;

  @SerializedName("result_type")
  public String resultType;

  @SerializedName("message")
  public String message;

  @SerializedName("src")
  public String src;

  /**
   * Typed Object, so Gson writes whatever runtime value is set here.
   */
  @SerializedName("extra_info")
  public Object extraInfo;

  @SerializedName("yoda_version")
  public String yodaVersion;
}
