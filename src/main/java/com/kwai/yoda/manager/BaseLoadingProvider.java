/*
 * Abstract base for loading-page animation providers. The constructor keeps the container layout
 * and attaches the caller's animation view to it when both are non-null. Subclasses decide how
 * loading info is shown and how the animation is laid out.
 */
package com.kwai.yoda.manager;

import android.view.View;
import android.widget.LinearLayout;

import com.kwai.yoda.hybrid.db.LoadingViewInfoDB;

public abstract class BaseLoadingProvider {

  protected LinearLayout loadingContainer;

  public BaseLoadingProvider(LinearLayout loadingLayout, View animationView) {
    this.loadingContainer = loadingLayout;
    // 开启动画需要调用者加一个 View
    if (animationView != null && loadingContainer != null) {
      loadingContainer.addView(animationView);
    }
  }

  public abstract boolean showLoading(LoadingViewInfoDB info);

  public abstract void adjustLayout();

  public abstract String getAnimationType();

  public abstract View getAnimationView();

  public abstract void showAnimationView();
}
