/*
 * Gson-mapped page settings; LaunchModelHelper.parseLaunchOptions copies the strings into a
 * LaunchModel only when they are non-empty.
 */
package com.kwai.yoda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Page settings that travel in the "__launch_options__" query parameter or in a biz config.
 * Fields left null keep the launch model's value.
 */
public class LaunchOptionParams implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * A comma-separated list, split later by LaunchModel.getHyIds.
   */
  @SerializedName("hyId")
  public String mHyId;

  @SerializedName("title")
  public String mTitle;

  @SerializedName("titleColor")
  public String mTitleColor;

  @SerializedName("topBarPosition")
  public String mTopBarPosition;

  @SerializedName("topBarBgColor")
  public String mTopBarBgColor;

  @SerializedName("topBarBorderColor")
  public String mTopBarBorderColor;

  @SerializedName("statusBarColorType")
  public String mStatusBarColorType;

  @SerializedName("progressBarColor")
  public String mProgressBarColor;

  @SerializedName("slideBackBehavior")
  public String mSlideBackBehavior;

  @SerializedName("physicalBackBehavior")
  public String mPhysicalBackBehavior;

  @SerializedName("loadingType")
  public String mLoadingType;

  /**
   * Boxed, unlike the model's primitive flags, so a JSON that omits the key leaves null and the
   * model's value stands.
   */
  @SerializedName("enableLoading")
  public Boolean mEnableLoading;

  /**
   * The same null-means-unset rule applies; the model defaults this one to true.
   */
  @SerializedName("enableErrorPage")
  public Boolean mEnableErrorPage;
}
