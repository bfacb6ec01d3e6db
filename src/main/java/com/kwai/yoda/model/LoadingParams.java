/*
 * Gson-mapped loading indicator request from a page, holding a title and a text.
 */
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoadingParams implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("title")
  public String mTitle;

  @SerializedName("text")
  public String mText;
}
