/*
 * Mutable holder of one web view's current page settings, with plain getters and setters and no
 * checks or priorities. Unlike LaunchModel it is not Serializable, it keeps the hyIds already
 * split into a list, and it splits the status bar setting into a position and a text color instead
 * of one color type.
 */
package com.kwai.yoda.model;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

/**
 * The page settings of one web view as they stand now: first copied from the launch model, then
 * changed by the page through the bridge.
 */
public class RunTimeState {

  /**
   * The string fields start null, so readers must handle values that were never set.
   */
  private String mUrl;
  private String mBizId;
  /**
   * Starts as an empty list, and setHyIds keeps it non-null, so getHyIds never returns null.
   */
  private List<String> mHyIds = new ArrayList<>();
  private String mName;
  private String mTitle;
  private String mTitleColor;
  private String mTopBarPosition;
  private String mTopBarBgColor;
  private String mTopBarBorderColor;
  private String mStatusBarPosition;
  private String mStatusBarTextColor;
  /**
   * Starts at 0, which is fully transparent, until set; LaunchModel starts its own copy at white.
   */
  @ColorInt
  private int mWebViewBgColor;
  private String mProgressBarColor;
  private String mSlideBackBehavior;
  private String mPhysicalBackBehavior;

  public String getUrl() {
    return mUrl;
  }

  public void setUrl(String url) {
    mUrl = url;
  }

  public String getBizId() {
    return mBizId;
  }

  public void setBizId(String bizId) {
    mBizId = bizId;
  }

  public List<String> getHyIds() {
    // Returns the stored list itself, so a caller's changes alter this state.
    return mHyIds;
  }

  public void setHyIds(List<String> hyIds) {
    // A null argument becomes a fresh empty list. A non-null one is kept as is, not copied, so the
    // caller's later edits show here.
    mHyIds = hyIds == null ? new ArrayList<>() : hyIds;
  }

  public String getName() {
    return mName;
  }

  public void setName(String name) {
    mName = name;
  }

  public String getTitle() {
    return mTitle;
  }

  public void setTitle(String title) {
    mTitle = title;
  }

  public String getTitleColor() {
    return mTitleColor;
  }

  public void setTitleColor(String titleColor) {
    mTitleColor = titleColor;
  }

  public String getTopBarPosition() {
    return mTopBarPosition;
  }

  public void setTopBarPosition(String topBarPosition) {
    mTopBarPosition = topBarPosition;
  }

  public String getTopBarBgColor() {
    return mTopBarBgColor;
  }

  public void setTopBarBgColor(String topBarBgColor) {
    mTopBarBgColor = topBarBgColor;
  }

  public String getTopBarBorderColor() {
    return mTopBarBorderColor;
  }

  public void setTopBarBorderColor(String topBarBorderColor) {
    mTopBarBorderColor = topBarBorderColor;
  }

  public String getStatusBarPosition() {
    return mStatusBarPosition;
  }

  public void setStatusBarPosition(String statusBarPosition) {
    mStatusBarPosition = statusBarPosition;
  }

  public String getStatusBarTextColor() {
    return mStatusBarTextColor;
  }

  public void setStatusBarTextColor(String statusBarTextColor) {
    mStatusBarTextColor = statusBarTextColor;
  }

  @ColorInt
  public int getWebViewBgColor() {
    return mWebViewBgColor;
  }

  public void setWebViewBgColor(@ColorInt int webViewBgColor) {
    mWebViewBgColor = webViewBgColor;
  }

  public String getProgressBarColor() {
    return mProgressBarColor;
  }

  public void setProgressBarColor(String progressBarColor) {
    mProgressBarColor = progressBarColor;
  }

  public String getSlideBackBehavior() {
    return mSlideBackBehavior;
  }

  public void setSlideBackBehavior(String slideBackBehavior) {
    mSlideBackBehavior = slideBackBehavior;
  }

  public String getPhysicalBackBehavior() {
    return mPhysicalBackBehavior;
  }

  public void setPhysicalBackBehavior(String physicalBackBehavior) {
    mPhysicalBackBehavior = physicalBackBehavior;
  }
}
