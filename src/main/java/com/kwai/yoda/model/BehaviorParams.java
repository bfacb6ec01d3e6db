/*
 * Gson-mapped holder for one behavior type string that a page sends, read from its "type" key.
 */
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BehaviorParams implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("type")
  public String mBehaviorType;
}
