/*
 * Holds the URL and ids a web page is opened with, and the look and behaviour of the container
 * around it. Values come from a Builder, from plain setters, or through LaunchModelHelper, which
 * asks canSet before each write so that a field set at a higher priority is kept. Priorities are
 * kept in mPriorities, keyed by field name, and that map is serialized with the model. Int colors
 * become "#AARRGGBB" strings through toColorString.
 */
package com.kwai.yoda.model;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What a web page is opened with: its URL and the look of the container around it. Travels in
 * the "model" extra of the web view activity and fragment.
 */
public class LaunchModel implements Serializable {

  private static final long serialVersionUID = 1L;

  /** Background of the title bar and the status bar space when the page asks for "default". */
  public static final String DEFAULT_BG_COLOR = "#FFFFFF";

  private String mUrl;
  private String mBizId;
  private String mHyId;
  private String mProjectId;
  private String mName;
  private String mTitle;
  private String mTitleColor;
  private String mTopBarPosition;
  private String mTopBarBgColor;
  private String mTopBarBorderColor;
  private String mStatusBarColorType;
  /**
   * Unlike the string colors, the web view background is an ARGB int, and it starts as opaque
   * white.
   */
  private int mWebViewBgColor = Color.WHITE;
  private String mProgressBarColor;
  private String mSlideBackBehavior;
  private String mPhysicalBackBehavior;
  private String mLoadingType;
  private boolean mEnableLoading;
  /**
   * Starts true, so the error page is shown unless launch options turn it off, while enableLoading
   * starts false.
   */
  private boolean mEnableErrorPage = true;
  private String mDefaultLoadingColor;
  /**
   * LinkedHashMap keeps the queries in the order they were put, and getExtraQueries hands out this
   * same map for callers to fill.
   */
  private Map<String, String> mExtraQueries = new LinkedHashMap<>();
  private Map<String, Object> mDataParams;
  private String mDataStr;
  /** The priority each field was last set with; a lower priority does not overwrite it. */
  private final HashMap<String, Integer> mPriorities = new HashMap<>();

  public LaunchModel() {
  }

  /**
   * Copies only the five builder fields. Everything else keeps its field default and no priority
   * is recorded, so the first canSet call for any key succeeds.
   */
  public LaunchModel(Builder builder) {
    mUrl = builder.mUrl;
    mTitle = builder.mTitle;
    mTitleColor = builder.mTitleColor;
    mTopBarBgColor = builder.mTopBarBgColor;
    mSlideBackBehavior = builder.mSlideBackBehavior;
  }

  /** Sets the value when priority is at least the one the field was last set with. */
  public boolean canSet(String key, int priority) {
    // Checks and records in one step: a true result has already stored the new priority, so the
    // caller must write the field right after. Example: a title set at 30 refuses a later 20, but
    // a second 30 is allowed, because only a strictly higher stored value blocks.
    Integer current = mPriorities.get(key);
    if (current != null && current > priority) {
      return false;
    }
    mPriorities.put(key, priority);
    return true;
  }

  public static String toColorString(@ColorInt int color) {
    // %08X writes all 32 bits as eight upper-case hex digits, alpha first, using the unsigned form
    // of negative ints; Color.WHITE gives "#FFFFFFFF" and opaque red gives "#FFFF0000".
    return String.format(Locale.US, "#%08X", color);
  }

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

  public String getHyId() {
    return mHyId;
  }

  /** hyIds are comma separated; an empty id gives an empty list. */
  public List<String> getHyIds() {
    // Null and empty both give a new empty list, not the [""] that splitting "" would give.
    if (mHyId == null || mHyId.isEmpty()) {
      return new ArrayList<>();
    }
    // String.split drops trailing empty pieces but keeps inner ones, so "a,,b," gives [a, "", b].
    // Wrapping the result in an ArrayList makes it growable, unlike the fixed-size Arrays.asList
    // view.
    return new ArrayList<>(Arrays.asList(mHyId.split(",")));
  }

  public void setHyId(String hyId, int priority) {
    // hyId is the one field whose setter checks priority itself; the other setters write
    // unconditionally, and LaunchModelHelper calls canSet before them.
    if (canSet("hyId", priority)) {
      mHyId = hyId;
    }
  }

  public String getProjectId() {
    return mProjectId;
  }

  public void setProjectId(String projectId) {
    mProjectId = projectId;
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

  public String getStatusBarColorType() {
    return mStatusBarColorType;
  }

  public void setStatusBarColorType(String statusBarColorType) {
    mStatusBarColorType = statusBarColorType;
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

  public String getLoadingType() {
    return mLoadingType;
  }

  public void setLoadingType(String loadingType) {
    mLoadingType = loadingType;
  }

  public boolean isEnableLoading() {
    return mEnableLoading;
  }

  public void setEnableLoading(boolean enableLoading) {
    mEnableLoading = enableLoading;
  }

  public boolean isEnableErrorPage() {
    return mEnableErrorPage;
  }

  public void setEnableErrorPage(boolean enableErrorPage) {
    mEnableErrorPage = enableErrorPage;
  }

  public String getDefaultLoadingColor() {
    return mDefaultLoadingColor;
  }

  public void setDefaultLoadingColor(String defaultLoadingColor) {
    mDefaultLoadingColor = defaultLoadingColor;
  }

  public Map<String, String> getExtraQueries() {
    return mExtraQueries;
  }

  public Map<String, Object> getDataParams() {
    // Never returns null: a missing map reads as an immutable empty map, so callers must not add
    // to the result.
    return mDataParams == null ? Collections.emptyMap() : mDataParams;
  }

  public void setDataParams(Map<String, Object> dataParams) {
    mDataParams = dataParams;
  }

  public String getDataStr() {
    return mDataStr;
  }

  public void setDataStr(String dataStr) {
    mDataStr = dataStr;
  }

  /**
   * Only the URL is required, and it is fixed in the constructor; each setter returns the builder
   * for chaining.
   */
  public static class Builder {
    private final String mUrl;
    private String mTitle;
    private String mTitleColor;
    private String mTopBarBgColor;
    private String mSlideBackBehavior;

    public Builder(String url) {
      mUrl = url;
    }

    public Builder setTitle(String title) {
      mTitle = title;
      return this;
    }

    public Builder setTitleColor(String titleColor) {
      mTitleColor = titleColor;
      return this;
    }

    public Builder setTitleColor(@ColorInt int titleColor) {
      // Int colors are stored as strings, so both overloads end in the same field.
      return setTitleColor(toColorString(titleColor));
    }

    public Builder setTopBarBgColor(String topBarBgColor) {
      mTopBarBgColor = topBarBgColor;
      return this;
    }

    public Builder setTopBarBgColor(@ColorInt int topBarBgColor) {
      return setTopBarBgColor(toColorString(topBarBgColor));
    }

    public Builder setSlideBackBehavior(String slideBackBehavior) {
      mSlideBackBehavior = slideBackBehavior;
      return this;
    }

    /**
     * Each call makes a new model from the builder's current values.
     */
    public LaunchModel build() {
      return new LaunchModel(this);
    }
  }
}
