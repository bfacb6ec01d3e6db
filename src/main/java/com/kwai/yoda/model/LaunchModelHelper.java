/*
 * Copies the non-empty fields of a LaunchOptionParams into a LaunchModel one key at a time,
 * passing each through LaunchModel.canSet. When two calls carry different priorities, the higher
 * one wins for each field whatever the order of the calls; with equal priorities the later call
 * wins.
 */
package com.kwai.yoda.model;

import android.text.TextUtils;

/**
 * Copies launch options into a launch model. Each field is set only when the options hold it and
 * the priority is not lower than the one the field was set with before (URL params use 20, the
 * biz config 30).
 */
public class LaunchModelHelper {

  private LaunchModelHelper() {
  }

  public static void parseLaunchOptions(LaunchOptionParams options, LaunchModel model, int priority) {
    // Null options or a null model change nothing.
    if (options == null || model == null) {
      return;
    }
    // hyId goes through setHyId, which does the priority check itself under the key "hyId".
    if (!TextUtils.isEmpty(options.mHyId)) {
      model.setHyId(options.mHyId, priority);
    }
    // The emptiness test comes first, so canSet is not called and no priority is recorded for a
    // field the options leave out.
    if (!TextUtils.isEmpty(options.mTitle) && model.canSet("title", priority)) {
      model.setTitle(options.mTitle);
    }
    if (!TextUtils.isEmpty(options.mTitleColor) && model.canSet("titleColor", priority)) {
      model.setTitleColor(options.mTitleColor);
    }
    if (!TextUtils.isEmpty(options.mTopBarPosition) && model.canSet("topBarPosition", priority)) {
      model.setTopBarPosition(options.mTopBarPosition);
    }
    if (!TextUtils.isEmpty(options.mTopBarBgColor) && model.canSet("topBarBgColor", priority)) {
      model.setTopBarBgColor(options.mTopBarBgColor);
    }
    if (!TextUtils.isEmpty(options.mTopBarBorderColor) && model.canSet("topBarBorderColor", priority)) {
      model.setTopBarBorderColor(options.mTopBarBorderColor);
    }
    if (!TextUtils.isEmpty(options.mStatusBarColorType) && model.canSet("statusBarColorType", priority)) {
      model.setStatusBarColorType(options.mStatusBarColorType);
    }
    if (!TextUtils.isEmpty(options.mProgressBarColor) && model.canSet("progressBarColor", priority)) {
      model.setProgressBarColor(options.mProgressBarColor);
    }
    if (!TextUtils.isEmpty(options.mSlideBackBehavior) && model.canSet("slideBackBehavior", priority)) {
      model.setSlideBackBehavior(options.mSlideBackBehavior);
    }
    if (!TextUtils.isEmpty(options.mPhysicalBackBehavior)
        && model.canSet("physicalBackBehavior", priority)) {
      model.setPhysicalBackBehavior(options.mPhysicalBackBehavior);
    }
    if (!TextUtils.isEmpty(options.mLoadingType) && model.canSet("loadingType", priority)) {
      model.setLoadingType(options.mLoadingType);
    }
    // The two flags are boxed Booleans: null means unset, while an explicit false is copied just
    // like true.
    if (options.mEnableLoading != null && model.canSet("enableLoading", priority)) {
      model.setEnableLoading(options.mEnableLoading);
    }
    if (options.mEnableErrorPage != null && model.canSet("enableErrorPage", priority)) {
      model.setEnableErrorPage(options.mEnableErrorPage);
    }
  }
}
