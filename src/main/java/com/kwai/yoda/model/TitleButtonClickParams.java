/*
 * Gson-mapped payload that names the clicked title bar button by id, along with its view type,
 * role and behavior, under the keys shown.
 */
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Sent to the page with the "top-bar-button-click" event.
 */
public class TitleButtonClickParams implements Serializable {

  private static final long serialVersionUID = 1L;

  @SerializedName("id")
  public String mId;

  @SerializedName("viewType")
  public String mViewType;

  @SerializedName("role")
  public String mRole;

  @SerializedName("behavior")
  public String mBehavior;
}
