/*
 * Static helpers that turn a text or string resource into a KSToast. The info, notify and alert
 * overloads resolve resource ids through WidgetUtils and pick an icon: none, the success drawable
 * or the error drawable. They also fold their options into a KSToastParams, and every one ends in
 * show(text, icon, params, activity), which copies those options onto KSToast's default builder
 * and calls KSToast.show. showOfficialImmediate skips the builder and shows a ToastCompat
 * directly. The two animator factories supply matching fade-and-scale enter and exit animations.
 */
package com.kwai.library.widget.popup.toast;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.kwai.library.widget.popup.R;
import com.kwai.library.widget.popup.common.PopupInterface;
import com.kwai.library.widget.popup.common.WidgetUtils;
import com.kwai.library.widget.popup.toast.safe.ToastCompat;

/**
 * 对 Toast 的加强
 * <p>
 * info 用于显示一般提示信息，如通行证未登录，无 icon
 * notify 用于显示操作成功提示，带 v 的 icon
 * alert 用于显示错误信息，前面带有叉号
 */
public class ToastUtil {

  /**
   * Private so the class is used only through its static methods.
   */
  private ToastUtil() {
  }

  public static KSToast info(int resId) {
    return info(WidgetUtils.getText(resId));
  }

  public static KSToast info(int resId, boolean speakText) {
    return info(WidgetUtils.getText(resId), speakText);
  }

  /**
   * A call such as info(resId) with no format arguments binds to info(int), because Java prefers a
   * fixed-arity overload over varargs.
   */
  public static KSToast info(int resId, Object... formatArgs) {
    return info(WidgetUtils.getString(resId, formatArgs), false);
  }

  public static KSToast info(CharSequence text) {
    return info(text, false);
  }

  public static KSToast info(CharSequence text, boolean speakText) {
    return info(text, speakText, 0);
  }

  /**
   * Duration only takes effect when speakText is true; with speakText false, params is null, so
   * info("x", false, 1) keeps the default builder's duration.
   */
  public static KSToast info(CharSequence text, boolean speakText, int duration) {
    if (speakText) {
      KSToastParams params = new KSToastParams();
      params.setDuration(duration);
      params.setSpeakText(true);
      return show(text, null, params);
    }
    return show(text, null, null);
  }

  /**
   * @param duration         Toast.LENGTH_LONG 或 Toast.LENGTH_SHORT
   */
  public static KSToast notify(CharSequence text, int duration) {
    KSToastParams params = new KSToastParams();
    params.setDuration(duration);
    return notify(text, params);
  }

  public static KSToast notify(int resId) {
    return notify(WidgetUtils.getText(resId), null);
  }

  public static KSToast notify(int resId, Object... formatArgs) {
    // Unlike notify(int resId), which passes null params, this formatted variant speaks the text.
    return notify(WidgetUtils.getString(resId, formatArgs), true);
  }

  public static KSToast notify(CharSequence text) {
    return notify(text, false);
  }

  public static KSToast notify(CharSequence text, boolean speakText) {
    if (speakText) {
      KSToastParams params = new KSToastParams();
      params.setSpeakText(true);
      return notify(text, params);
    }
    // Null params leaves every builder option at its default, which differs from passing new
    // KSToastParams(), whose values, including duration 0, overwrite the defaults.
    return notify(text, null);
  }

  public static KSToast notify(CharSequence text, KSToastParams params) {
    return show(text, WidgetUtils.getDrawable(R.drawable.toast_success), params);
  }

  public static KSToast alert(int resId) {
    // Alerts speak their text by default, whereas info and notify do not.
    return alert(WidgetUtils.getText(resId), true);
  }

  public static KSToast alert(int resId, boolean speakText) {
    return alert(WidgetUtils.getText(resId), speakText);
  }

  public static KSToast alert(int resId, Object... formatArgs) {
    return alert(WidgetUtils.getString(resId, formatArgs), true);
  }

  public static KSToast alert(CharSequence text) {
    return alert(text, true);
  }

  public static KSToast alert(CharSequence text, boolean speakText) {
    // A fresh params object is always passed here, so show copies residual true and duration 0
    // onto the builder even when speakText is false.
    KSToastParams params = new KSToastParams();
    params.setSpeakText(speakText);
    return alert(text, params);
  }

  /**
   * 弹出非常驻（residual 为 false）的 alert
   *
   * @param message Toast 要显示的内容
   * @return toast
   */
  public static KSToast alertInActivity(int message) {
    return alertInActivity(WidgetUtils.getText(message));
  }

  /**
   * 弹出非常驻（residual 为 false）的 alert
   *
   * @param message Toast 要显示的内容
   * @return toast
   */
  public static KSToast alertInActivity(CharSequence message) {
    // Identical to a default alert except that residual is false and speakText is false.
    return alert(message, new KSToastParams(false));
  }

  /**
   * @param duration         Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
   */
  public static KSToast alert(CharSequence text, int duration) {
    KSToastParams params = new KSToastParams();
    params.setDuration(duration);
    return alert(text, params);
  }

  public static KSToast alert(CharSequence text, KSToastParams params) {
    return show(text, WidgetUtils.getDrawable(R.drawable.toast_error), params);
  }

  public static KSToast showOfficial(CharSequence text) {
    KSToastParams params = new KSToastParams();
    // All other options stay at the KSToastParams defaults, so residual is true and duration is 0.
    params.setOfficialToast(true);
    return show(text, null, params);
  }

  /**
   * 显示系统 Toast
   */
  public static ToastCompat showOfficialImmediate(Context context, int resId, int duration) {
    // Builds and shows the ToastCompat in one step and returns it so the caller can keep a handle
    // on it; no KSToastParams options apply.
    final ToastCompat toast = ToastCompat.makeText(context, resId, duration);
    toast.show();
    return toast;
  }

  /**
   * 显示系统 Toast
   * 立即显示
   */
  public static ToastCompat showOfficialImmediate(Context context, CharSequence text, int duration) {
    final ToastCompat toast = ToastCompat.makeText(context, text, duration);
    toast.show();
    return toast;
  }

  public static KSToast show(CharSequence text, int duration) {
    KSToastParams params = new KSToastParams();
    params.setDuration(duration);
    return show(text, null, params);
  }

  /**
   * 通用 Toast
   */
  public static KSToast show(CharSequence text, Drawable icon) {
    return show(text, icon, null);
  }



  /**
   * 通用 Toast
   */
  public static KSToast show(CharSequence text, Drawable icon, KSToastParams params) {
    return show(text, icon, params, null);
  }

  /**
   * 通用 Toast
   */
  public static KSToast show(CharSequence text, Drawable icon, KSToastParams params, Activity activity) {
    // The activity may be null, which is always the case when a caller comes in through the
    // three-argument overload.
    KSToast.Builder builder = KSToast.getDefaultBuilder()
        .setText(text)
        .setActivity(activity)
        .setIcon(icon);

    // With non-null params, all six options are copied, including false and 0 values, so each one
    // replaces the builder default. Values are copied as primitives, so editing the params
    // afterwards does not affect this toast.
    if(params != null) {
      builder.setDuration(params.getDuration());
      builder.setResidual(params.isResidual());
      builder.setSpeakText(params.isSpeakText());
      builder.setAddToWindow(params.isAddToWindow());
      builder.setOfficialToast(params.isOfficialToast());
      builder.setAutoFocusChange(params.isAutoFocusChangeEnable());
    }
    return KSToast.show(builder);
  }

  /**
   * Mutable holder for the per-toast options that show copies onto KSToast.Builder.
   */
  public static class KSToastParams {
    private boolean mResidual;

    private boolean mSpeakText;

    private boolean mIsAddToWindow;

    private boolean mIsOfficialToast;

    private boolean mIsAutoFocusChangeEnable;

    /**
     * Passed through unchanged to the builder. The default 0 equals the value of
     * Toast.LENGTH_SHORT.
     */
    private int mDuration;

    /**
     * Defaults: residual on, every other flag off, duration 0.
     */
    public KSToastParams() {
      mResidual = true;
      mSpeakText = false;
      mIsAddToWindow = false;
      mIsOfficialToast = false;
      mIsAutoFocusChangeEnable = false;
      mDuration = 0;
    }

    /**
     * Same defaults as the no-argument constructor except for residual; alertInActivity uses
     * false.
     */
    public KSToastParams(boolean residual) {
      mResidual = residual;
      mSpeakText = false;
      mIsAddToWindow = false;
      mIsOfficialToast = false;
      mIsAutoFocusChangeEnable = false;
      mDuration = 0;
    }

    /**
     * Lets residual and duration be set together; the other flags keep their defaults.
     */
    public KSToastParams(boolean residual, int duration) {
      mResidual = residual;
      mSpeakText = false;
      mIsAddToWindow = false;
      mIsOfficialToast = false;
      mIsAutoFocusChangeEnable = false;
      mDuration = duration;
    }

    public boolean isResidual() {
      return mResidual;
    }

    public void setResidual(boolean residual) {
      mResidual = residual;
    }

    public int getDuration() {
      return mDuration;
    }

    public void setDuration(int duration) {
      mDuration = duration;
    }

    public boolean isSpeakText() {
      return mSpeakText;
    }

    public void setSpeakText(boolean speakText) {
      mSpeakText = speakText;
    }

    public boolean isAddToWindow() {
      return mIsAddToWindow;
    }

    public void setAddToWindow(boolean addToWindow) {
      mIsAddToWindow = addToWindow;
    }

    public boolean isOfficialToast() {
      return mIsOfficialToast;
    }

    public void setOfficialToast(boolean officialToast) {
      mIsOfficialToast = officialToast;
    }

    public boolean isAutoFocusChangeEnable() {
      return mIsAutoFocusChangeEnable;
    }

    public void setAutoFocusChangeEnable(boolean autoFocusChangeEnable) {
      mIsAutoFocusChangeEnable = autoFocusChangeEnable;
    }
  }

  /**
   * Each call of the callback builds a new AnimatorSet that fades the target from alpha 0 to 1
   * while scaling X and Y from 0.9 to 1, all over 300 ms with a 1.5 deceleration. The listener is
   * added before start() so it receives both the start and end events.
   */
  public static PopupInterface.OnAnimatorCallback getDefaultInAnimator() {
    return (target, listener) -> {
      ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, View.ALPHA, 0.0F, 1.0F);
      ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.9F, 1.0F);
      ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.9F, 1.0F);
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
      animatorSet.setDuration(300);
      animatorSet.setInterpolator(new DecelerateInterpolator(1.5F));
      animatorSet.addListener(listener);
      animatorSet.start();
    };
  }

  /**
   * Mirror of the enter animation: alpha goes from 1 to 0 and scale from 1 to 0.9 over a shorter
   * 240 ms with the same interpolator. The view is left transparent at 0.9 scale, and the listener
   * signals when that state is reached.
   */
  public static PopupInterface.OnAnimatorCallback getDefaultOutAnimator() {
    return  (target, listener) -> {
      ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, View.ALPHA, 1.0F, 0.0F);
      ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.0F, 0.9F);
      ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.0F, 0.9F);
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
      animatorSet.setDuration(240L);
      animatorSet.setInterpolator(new DecelerateInterpolator(1.5F));
      animatorSet.addListener(listener);
      animatorSet.start();
    };
  }
}
