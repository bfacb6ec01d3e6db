/*
 * Controls a loading overlay inside a given LinearLayout. showLoadingPage makes the layout visible
 * and either draws the built-in looping vector animation or resolves a configured loading
 * description, first from memory and then from storage off the main thread. That description is
 * handed to a provider registered for its animation type. Every path that lacks usable
 * configuration, or whose provider does not report success, falls back to the default animation.
 * Both paths schedule hideLoadingPage after a delay, and timeoutSet records whether a configured
 * timeout owns that delay. Subclasses can supply background and margins through three hook methods
 * that override configured colors.
 */
package com.kwai.yoda.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.azeroth.async.Async;
import com.kwai.middleware.skywalker.utils.Utils;
import com.kwai.yoda.R;
import com.kwai.yoda.Yoda;
import com.kwai.yoda.hybrid.db.LoadingViewInfoDB;
import com.kwai.yoda.interfaces.LoadingPageManager;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.util.ColorUtil;
import com.kwai.yoda.util.ViewUtil;
import com.kwai.yoda.util.YodaLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * loading 状态管理
 */
public class YodaLoadingPageManager implements LoadingPageManager {

  private static final String TAG = YodaLoadingPageManager.class.getSimpleName();

  private static final String TRANSPARENT_COLOR = "#00000000";
  private static final int DEFAULT_LOADING_WIDTH = 80;
  private static final int DEFAULT_LOADING_HEIGHT = 80;
  private static final int DEFAULT_OFFSET_TOP = 0;
  private static final String STRING_KEY = "string";
  /**
   * Reset to false by every showLoadingPage and set true only when a downloaded custom
   * configuration carries a positive timeout; hideLoadingPageFallback reads it.
   */
  private boolean timeoutSet = false;

  protected final LinearLayout mLoadingLayout;
  protected LinearLayout mLoadingContainer;
  protected ImageView mImageView;
  protected TextView mLoadingTextView;

  /**
   * Keyed by the configuration's animationType string; adding a provider under an existing key
   * replaces the earlier one.
   */
  protected Map<String, BaseLoadingProvider> mBaseLoadingProviderMap = new HashMap<>();

  /**
   * A null layout makes every show and hide call return early; otherwise the layout must contain
   * the container child, because initLoadingItems dereferences it without a check.
   */
  public YodaLoadingPageManager(LinearLayout loadingLayout) {
    mLoadingLayout = loadingLayout;
    initLoadingItems();
  }

  /**
   * 初始化 loading 内的一些子 View
   */
  private void initLoadingItems() {
    if (mLoadingLayout == null) {
      return;
    }

    // The image is looked up inside the container, while the text view is looked up in the whole
    // layout.
    mLoadingContainer = mLoadingLayout.findViewById(R.id.yoda_loading_container);
    mImageView = mLoadingContainer.findViewById(R.id.yoda_loading_iv);
    mLoadingTextView = mLoadingLayout.findViewById(R.id.yoda_loading_text);
  }

  /**
   * 展示 loading 页面
   */
  @Override
  public void showLoadingPage(String loadingId, LaunchModel launchModel) {
    if (mLoadingLayout == null) {
      return;
    }

    mLoadingLayout.setVisibility(View.VISIBLE);
    timeoutSet = false;
    // Only the exact string "DEFAULT" selects the built-in page; null or any other id takes the
    // custom path, which may still end on the default.
    if (TextUtils.equals(loadingId, "DEFAULT")) {
      showDefaultLoadingPage(launchModel);
    } else {
      showCustomLoadingPage(loadingId, launchModel);
    }
  }

  public void addLoadingProvider(String animationType, BaseLoadingProvider provider) {
    if (mBaseLoadingProviderMap != null) {
      mBaseLoadingProviderMap.put(animationType, provider);
    }
  }

  protected void showDefaultLoadingPage(LaunchModel launchModel) {
    // Applies hook margins, restores the 80x80 dp centered container and clears the background to
    // transparent unless a hook supplies one.
    adjustLoadingSize();
    resizeContainerSize();
    // 设置背景色透明
    setupBg(TRANSPARENT_COLOR);

    // 隐藏 loading 文案
    hideLoadingText();

    if (mImageView == null) {
      return;
    }

    mImageView.setImageResource(R.drawable.yoda_default_loading);
    // The tint applies only when the string passes matchColorString; it is reordered by rgbaToArgb
    // first because Color.parseColor reads alpha before the color channels.
    if (launchModel != null && !TextUtils.isEmpty(launchModel.getDefaultLoadingColor())) {
      String hexColor = launchModel.getDefaultLoadingColor();
      if (ColorUtil.matchColorString(hexColor)) {
        String newHexColor = ColorUtil.rgbaToArgb(hexColor);
        int color = Color.parseColor(newHexColor);
        mImageView.setColorFilter(color);
      }
    }
    mImageView.setVisibility(View.VISIBLE);
    mLoadingLayout.setGravity(Gravity.CENTER);

    // Animatable2 callbacks exist only from API 23; on older devices the drawable is shown here
    // without being started or looped.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Drawable drawable = mImageView.getDrawable();
      if (drawable instanceof AnimatedVectorDrawable) {
        AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) drawable;
        animatedVectorDrawable
                .registerAnimationCallback(new Animatable2.AnimationCallback() {
                  @Override
                  public void onAnimationEnd(Drawable endedDrawable) {
                    // 动画结束后重新播放，实现循环
                    AnimatedVectorDrawable endedAnimation = (AnimatedVectorDrawable) endedDrawable;
                    // Posting the restart to the view's queue runs it after the end callback
                    // returns; the loop continues until resetDefaultLoading removes this callback.
                    mImageView.post(endedAnimation::start);
                  }
                });
        animatedVectorDrawable.start();
      }
    }

    // 10S 后 loading 自动消失
    Utils.runOnUiThreadDelay(this::hideLoadingPage, 10000);
  }

  /**
   * Called before a custom provider draws, so the default image does not remain visible beneath
   * it.
   */
  protected void hideDefaultLoadingPage() {
    if (mImageView == null) {
      return;
    }
    mImageView.setVisibility(View.GONE);
    resetDefaultLoading();
  }

  /**
   * Removing callbacks stops the restart loop once the current run ends; it does not stop a run
   * already in progress.
   */
  private void resetDefaultLoading() {
    if (mImageView == null) {
      return;
    }
    Drawable drawable = mImageView.getDrawable();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (drawable instanceof AnimatedVectorDrawable) {
        AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) drawable;
        animatedVectorDrawable.clearAnimationCallbacks();
      }
    }
  }

  protected void showCustomLoadingPage(String loadingId, LaunchModel launchModel) {
    // mAppConfigHandler 为 null 时展示默认 loading
    if (Yoda.get().getAppConfigHandler() == null) {
      showDefaultLoadingPage(launchModel);
      return;
    }
    // The in-memory map is checked first; only a miss triggers the slower storage query.
    LoadingViewInfoDB loadingViewInfo = Yoda.get().getAppConfigHandler().getLoadingViewInfoMap().get(loadingId);
    if (loadingViewInfo == null) {
      // 内存中没有找到对应的配置信息，则去数据库中查询
      Async.execute(() -> {
        // This query runs on a worker thread, and both outcomes are posted back to the UI thread
        // because they change views.
        LoadingViewInfoDB loadingViewInfoQuery = Yoda.get().getYodaStorage().getLoadingViewInfoById(loadingId);
        Utils.runOnUiThread(loadingViewInfoQuery == null
                ? () -> showDefaultLoadingPage(launchModel)
                : () -> showCustomLoadingPage(loadingViewInfoQuery, launchModel));
      });
    } else {
      showCustomLoadingPage(loadingViewInfo, launchModel);
    }
  }

  private void showCustomLoadingPage(LoadingViewInfoDB loadingViewInfo, LaunchModel launchModel) {
    switch (loadingViewInfo.downloadState) {
      case "DOWNLOADED":
        hideDefaultLoadingPage();
        // A missing provider counts as failure, the same as a provider whose showLoading returns
        // false.
        boolean showAnimationSuccess = mBaseLoadingProviderMap.containsKey(loadingViewInfo.animationType)
                ? mBaseLoadingProviderMap.get(loadingViewInfo.animationType).showLoading(loadingViewInfo)
                : false;
        if (showAnimationSuccess) {
          mBaseLoadingProviderMap.get(loadingViewInfo.animationType).showAnimationView();
        } else {
          showDefaultLoadingPage(launchModel);
          return;
        }
        // These layout, text and background steps run only after a provider has shown its
        // animation, so the default path never receives custom sizing.
        adjustLoadingSize();
        adjustContainerSize(loadingViewInfo.width, loadingViewInfo.height, loadingViewInfo.offsetTop);
        showLoadingText(loadingViewInfo.loadingTextKey, loadingViewInfo.loadingText);
        setupBg(loadingViewInfo.bgColor);
        if (loadingViewInfo.timeout > 0) {
          timeoutSet = true;
        }
        // For example, a timeout of 3000 hides the page after 3000 ms and sets timeoutSet; a
        // timeout of 0 or below uses 10000 ms and leaves timeoutSet false.
        int timeout = loadingViewInfo.timeout > 0 ? loadingViewInfo.timeout : 10000;
        Utils.runOnUiThreadDelay(this::hideLoadingPage, timeout);
        break;
      default:
        showDefaultLoadingPage(launchModel);
        // Any state other than downloaded shows the default now and asks the config handler to
        // download the file again in the background.
        reqResAgain(loadingViewInfo);
        break;
    }
  }

  /**
   * Background priority is the hook drawable, then the hook resource, then the color string; a
   * string that fails matchColorString leaves the current background unchanged.
   */
  private void setupBg(String bgColor) {
    if (null == mLoadingLayout) {
      return;
    }

    Drawable bgDrawable = getBgDrawable();
    if (null != bgDrawable) {
      mLoadingLayout.setBackground(bgDrawable);
      return;
    }

    int bgRes = getBgRes();
    if (0 != getBgRes()) {
      mLoadingLayout.setBackgroundResource(bgRes);
      return;
    }

    // Parsing errors are logged instead of thrown, so a malformed color never aborts showing the
    // page.
    try {
      if (ColorUtil.matchColorString(bgColor)) {
        String newHexColor = ColorUtil.rgbaToArgb(bgColor);
        int color = Color.parseColor(newHexColor);
        mLoadingLayout.setBackgroundColor(color);
      }
    } catch (Exception e) {
      YodaLogUtil.e(TAG, e.getMessage());
    }


  }

  /**
   * Margins change only when getLoadingMargin returns non-null; if the parent's layout params are
   * not MarginLayoutParams, the cast fails and is logged.
   */
  private void adjustLoadingSize() {
    if (null == mLoadingLayout) {
      return;
    }
    LoadingViewMargin margin = getLoadingMargin();
    if (null == margin) {
      return;
    }
    try {
      ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mLoadingLayout.getLayoutParams();
      marginLayoutParams.setMargins(margin.marginLeft, margin.marginTop, margin.marginRight, margin.marginBottom);
      mLoadingLayout.setLayoutParams(marginLayoutParams);
    } catch (Exception e) {
      YodaLogUtil.d(TAG, "adjustLoadingSize fail, e:" + e.getMessage());
    }
  }

  /**
   * For example, width 120 and height 0 give a width of dip2px(120) with WRAP_CONTENT height,
   * while both at or below 0 give 80x80 dp. The cast requires the container's parent to be a
   * LinearLayout.
   */
  protected void adjustContainerSize(int width, int height, int offsetTop) {
    if (mLoadingContainer == null) {
      return;
    }
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLoadingContainer
            .getLayoutParams();

    if (width > 0 && height > 0) {
      layoutParams.width = ViewUtil.dip2px(width);
      layoutParams.height = ViewUtil.dip2px(height);
    } else if (width > 0) {
      layoutParams.width = ViewUtil.dip2px(width);
      layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    } else if (height > 0) {
      layoutParams.height = ViewUtil.dip2px(height);
      layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    } else {
      layoutParams.width = ViewUtil.dip2px(DEFAULT_LOADING_WIDTH);
      layoutParams.height = ViewUtil.dip2px(DEFAULT_LOADING_HEIGHT);
    }
    // A positive offset switches the layout to horizontal-only centering so the top margin pushes
    // the container down. Otherwise gravity and topMargin keep whatever earlier calls set.
    if (offsetTop > 0) {
      mLoadingLayout.setGravity(Gravity.CENTER_HORIZONTAL);
      layoutParams.topMargin = ViewUtil.dip2px(offsetTop);
    }
    mLoadingContainer.setLayoutParams(layoutParams);
  }

  /**
   * Undoes any custom size, offset and gravity left by adjustContainerSize, so the default page
   * always starts from the same geometry.
   */
  protected void resizeContainerSize() {
    if (mLoadingContainer == null) {
      return;
    }
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLoadingContainer
            .getLayoutParams();
    layoutParams.width = ViewUtil.dip2px(DEFAULT_LOADING_WIDTH);
    layoutParams.height = ViewUtil.dip2px(DEFAULT_LOADING_HEIGHT);
    layoutParams.topMargin = DEFAULT_OFFSET_TOP;
    mLoadingLayout.setGravity(Gravity.CENTER);
    mLoadingContainer.setLayoutParams(layoutParams);
  }

  protected void showLoadingText(String loadingTextKey, String loadingText) {
    if (mLoadingTextView == null) {
      YodaLogUtil.i(TAG, "showLoadingText, mLoadingTextView is null");
      return;
    }
    // The key is treated as a string resource name in the app package, and a found resource wins
    // over the literal text.
    if (!TextUtils.isEmpty(loadingTextKey)) {
      Context context = Azeroth2.INSTANCE.getAppContext();
      int id = context.getResources()
              .getIdentifier(loadingTextKey, STRING_KEY, context.getPackageName());
      if (0 != id) {
        YodaLogUtil.i(TAG, "showLoadingText, loadingTextKey:" + loadingTextKey);
        mLoadingTextView.setText(id);
        mLoadingTextView.setVisibility(View.VISIBLE);
        return;
      }
    }

    // With neither a resource nor text, the view keeps its previous visibility and text rather
    // than being hidden.
    if (TextUtils.isEmpty(loadingText)) {
      YodaLogUtil.i(TAG, "showLoadingText, loadingText is null");
      return;
    }

    mLoadingTextView.setText(loadingText);
    mLoadingTextView.setVisibility(View.VISIBLE);
  }

  protected void hideLoadingText() {
    if (mLoadingTextView != null) {
      mLoadingTextView.setVisibility(View.GONE);
    }
  }

  protected void reqResAgain(LoadingViewInfoDB loadingViewInfo) {
    // AsyncTask.execute queues the download on AsyncTask's serial background executor, keeping it
    // off the UI thread.
    AsyncTask.execute(() -> Yoda.get().getAppConfigHandler().downloadLoadingFile(loadingViewInfo));
  }

  @Override
  public int hideLoadingPage() {
    // Returns 1 only when a visible layout was actually hidden, and 2 when the layout is null or
    // already hidden. The delayed timers scheduled by both show paths land here.
    if (mLoadingLayout != null && mLoadingLayout.getVisibility() == View.VISIBLE) {
      mLoadingLayout.setVisibility(View.GONE);
      resetDefaultLoading();
      return 1;
    }
    return 2;
  }

  public int hideLoadingPageFallback() {
    // While a configured timeout is active, this returns 2 without hiding and leaves removal to
    // that timer or to a direct hideLoadingPage call.
    if (timeoutSet)
      return 2;
    else
      return hideLoadingPage();
  }

  /**
   * Hook for subclasses; a non-null drawable overrides both getBgRes and the configured color.
   */
  public Drawable getBgDrawable() {
    return null;
  }

  /**
   * Hook for subclasses; a non-zero resource id is used when getBgDrawable returns null.
   */
  public int getBgRes() {
    return 0;
  }

  /**
   * Hook for subclasses; null leaves the layout's margins untouched.
   */
  public LoadingViewMargin getLoadingMargin() {
    return null;
  }

  /**
   * Values go straight to setMargins, so they are pixels. As a non-static inner class, an instance
   * needs an enclosing manager.
   */
  public class LoadingViewMargin {
    public int marginLeft = 0;
    public int marginTop = 0;
    public int marginRight = 0;
    public int marginBottom = 0;
  }
}
