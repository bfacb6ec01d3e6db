/*
 * Keeps a weak-referenced list of activities in creation order, filled and trimmed by lifecycle
 * callbacks that init registers once. getTopActivity walks this list from the newest end and drops
 * cleared references as it goes. The two start methods use that top activity to launch a
 * full-class-name target with no transition animation, and they store the top activity in
 * mTopActivityRef. createScreenshotBitMap later draws that stored activity. recreateAllActivity
 * raises a flag in DayNightUtil and then recreates each live tracked activity. Before init runs,
 * the list is null, so the public readers check hasInited and return null or return early.
 */
package com.kwai.framework.ui.daynight;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.velbeno.utility.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class DayNightActivityManager {
  /**
   * Compared with getSimpleName() in onActivityCreated, so an activity with this simple name in
   * any package is never added to the list.
   */
  private static final String EFFICIENT_TOOLS_SCREEN_SHOT_CLASS_NAME = "ScreenShotTempActivity";
  private static final String EFFICIENT_LD_SWITCH_SCREEN_SHOT_CLASS_NAME =
      "com.kwai.framework.ui.effictools.page.ScreenShotTempActivity";
  /**
   * Used both as the launch target and as the exclusion in recreateAllActivity, so the transition
   * screen is not recreated along with the others.
   */
  private static final String SWITCH_TRANSITION_ACTIVITY_CLASS_NAME =
      "com.velbeno.gifshow.darkmode.DayNightSwitchTransitionActivity";
  private final static String TAG = "DayNightActivityManager";
  private static DayNightActivityManager sInstance;
  /**
   * The other methods read this flag before touching mActivityList, which stays null until init
   * creates it.
   */
  private final AtomicBoolean hasInited = new AtomicBoolean();
  /**
   * Ordered oldest first and newest last; an entry leaves the list when its activity is destroyed
   * or when a walk finds it cleared.
   */
  private List<WeakReference<Activity>> mActivityList;
  /**
   * Written by both start methods and read only by createScreenshotBitMap. It is a weak reference,
   * so holding it does not keep the covered activity alive.
   */
  private WeakReference<Activity> mTopActivityRef;

  private DayNightActivityManager() {

  }

  /**
   * The second null check inside the lock means two callers that both pass the first check still
   * create only one instance.
   */
  public static DayNightActivityManager getInstance() {
    if (sInstance == null) {
      synchronized (DayNightActivityManager.class) {
        if (sInstance == null) {
          sInstance = new DayNightActivityManager();
        }
      }
    }
    return sInstance;
  }

  public void init(Application app) {
    // getAndSet lets only the first call create the list and register callbacks, so later calls do
    // nothing. Activities created before the first call are never tracked.
    if (!hasInited.getAndSet(true)) {
      mActivityList = new ArrayList<>();
      registerActivityLifeCycleCallBack(app);
    }
  }

  /**
   * 从后往前查找仍存活的Activity，同时清理已被回收的引用
   *
   * @return 最后创建且仍存活的Activity
   */
  public Activity getTopActivity() {
    if (!hasInited.get()) {
      return null;
    }
    if (mActivityList.size() <= 0) {
      return null;
    }
    // Starting the iterator at size() makes previous() return the newest entry first. With a list
    // [A, B(cleared), C(cleared)], the walk removes C, then removes B, then returns A.
    ListIterator<WeakReference<Activity>> iterator =
        mActivityList.listIterator(mActivityList.size());
    while (iterator.hasPrevious()) {
      Activity topActivity = iterator.previous().get();
      if (topActivity != null) {
        return topActivity;
      } else {
        iterator.remove();
      }
    }
    return null;
  }

  public void recreateAllActivity() {
    if (!hasInited.get()) {
      return;
    }
    if (mActivityList.size() <= 0) {
      return;
    }
    // Raised before any recreate call whenever the list is non-empty, even if every reference
    // turns out to be cleared.
    DayNightUtil.setHomeCreateBecauseDayNightSwitch(true);
    ListIterator<WeakReference<Activity>> iterator = mActivityList.listIterator();
    while (iterator.hasNext()) {
      Activity activity = iterator.next().get();
      // Unlike getTopActivity, this walk skips cleared references without removing them.
      if (activity != null && !SWITCH_TRANSITION_ACTIVITY_CLASS_NAME.equals(activity.getComponentName().getClassName())) {
        activity.recreate();
      }
    }
  }

  /**
   * 直接跳转到日夜间模式切换的Activity
   */
  public void startDayNightSwitchTransitionActivity() {
    Activity topActivity = getTopActivity();
    if (topActivity != null) {
      // Remembered so createScreenshotBitMap can still draw this activity after the launched one
      // covers it.
      mTopActivityRef = new WeakReference<Activity>(topActivity);
      Intent intent = new Intent();
      intent.setClassName(topActivity, SWITCH_TRANSITION_ACTIVITY_CLASS_NAME);
      topActivity.startActivity(intent);
      // Passing 0 for both animations makes the launch appear with no enter or exit animation.
      topActivity.overridePendingTransition(0, 0);
    }
  }

  public void startEfficientScreenShotTempActivity(Bitmap screenshot) {
    Activity topActivity = getTopActivity();
    if (topActivity != null) {
      mTopActivityRef = new WeakReference<Activity>(topActivity);
      Intent intent = new Intent();
      // Same flow as the transition launch, but the target is the screenshot page.
      intent.setClassName(topActivity, EFFICIENT_LD_SWITCH_SCREEN_SHOT_CLASS_NAME);
      topActivity.startActivity(intent);
      topActivity.overridePendingTransition(0, 0);
    }
  }

  /**
   * Returns null when no activity was remembered or it has been collected. It also returns null
   * when createBitmap throws, for example when the decor view has zero width or height. If only
   * draw throws, the partly drawn bitmap is still returned. RGB_565 uses 2 bytes per pixel, so a
   * 1080x2400 view needs 1080*2400*2 = 5,184,000 bytes.
   */
  public Bitmap createScreenshotBitMap() {
    Bitmap screenshotBitampNow = null;
    if (mTopActivityRef != null && mTopActivityRef.get() != null) {
      View rootView = mTopActivityRef.get().getWindow().getDecorView();
      try {
        screenshotBitampNow = Bitmap
            .createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(screenshotBitampNow);
        rootView.draw(canvas);
      } catch (Throwable e) {
        Log.w(TAG, "createCacheBitMap error", e);
      }
    }
    return screenshotBitampNow;
  }

  private void registerActivityLifeCycleCallBack(Application app) {
    app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

      @Override
      public void onActivityCreated(Activity activity, @Nullable Bundle savedInstanceState) {
        // 剔除高效工具箱的截图临时Activity
        if (!EFFICIENT_TOOLS_SCREEN_SHOT_CLASS_NAME.equals(activity.getClass().getSimpleName())) {
          // Only a weak reference is stored, so tracking never extends an activity's lifetime.
          WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
          mActivityList.add(activityRef);
        }
      }

      @Override
      public void onActivityStarted(Activity activity) {

      }

      @Override
      public void onActivityResumed(Activity activity) {

      }

      @Override
      public void onActivityPaused(Activity activity) {

      }

      @Override
      public void onActivityStopped(Activity activity) {

      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        // Runs for every destroyed activity, tracked or not. The hashCode key matches the one
        // DayNightDelegate uses when it adds the tag.
        DayNightUtil.removeLocalDayNightTag(activity.hashCode());
        if (mActivityList.size() <= 0) {
          return;
        }
        // Walks from the newest end and stops at the first match. Cleared references passed on the
        // way are removed too.
        ListIterator<WeakReference<Activity>> iterator =
            mActivityList.listIterator(mActivityList.size());
        while (iterator.hasPrevious()) {
          Activity ref = iterator.previous().get();
          if (activity.equals(ref)) {
            iterator.remove();
            break;
          } else if (ref == null) {
            iterator.remove();
          }
        }
      }
    });
  }
}
