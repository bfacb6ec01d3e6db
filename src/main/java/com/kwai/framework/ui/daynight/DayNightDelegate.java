/*
 * Applies day/night handling to one plain Activity without requiring an AppCompat base class.
 * onActivityCreate runs only once per delegate: it installs DayNightLayoutInflaterFactory on the
 * activity's inflater, then has a lazily built AppCompatDelegate apply day/night. For a
 * non-default mode it also records the mode in DayNightUtil under the activity's hash code.
 * DayNightActivityManager removes that record when the activity is destroyed.
 */
package com.kwai.framework.ui.daynight;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.DayNightLayoutInflaterFactory;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.LayoutInflaterCompat;

public class DayNightDelegate {
  private final static String TAG = "DayNightDelegate";

  private AppCompatDelegate mAppCompatDelegate;

  private final Activity mActivity;
  /**
   * Set on the first onActivityCreate, so later calls neither reinstall the factory nor apply the
   * mode again.
   */
  private boolean mCreated;

  public DayNightDelegate(Activity activity) {
    mActivity = activity;
  }

  public void onActivityCreate(@DayNightMode int dayNightMode) {
    if (mCreated) {
      return;
    }
    mCreated = true;
    // The factory is installed first so views inflated after this point go through it.
    installViewFactory();
    applyDayNightMode(dayNightMode);
  }

  private void applyDayNightMode(@DayNightMode int dayNightMode) {
    try {
      // An exception here is logged and swallowed, and it also skips adding the local tag.
      getAppCompatDelegate().applyDayNight();
      // UI_MODE_DEFAULT stores no per-activity tag; the tag is removed on destroy by
      // DayNightActivityManager.
      if (dayNightMode != DayNightMode.UI_MODE_DEFAULT) {
        DayNightUtil.addLocalDayNightTag(mActivity.hashCode(), dayNightMode);
      }
    } catch (Throwable e) {
      Log.w(TAG, "applyDayNight e:" + e.getLocalizedMessage());
    }
  }

  public void installViewFactory() {
    LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
    // LayoutInflater accepts a factory only once, so installation happens only when none is set.
    // If another factory is already present, this is only logged, and views are not created by
    // DayNightLayoutInflaterFactory.
    if (layoutInflater.getFactory() == null) {
      LayoutInflaterCompat.setFactory2(layoutInflater, new DayNightLayoutInflaterFactory());
    } else if (!(layoutInflater.getFactory2() instanceof DayNightLayoutInflaterFactory)) {
      Log.i(TAG, "The Activity's LayoutInflater already has a Factory installed");
    }
  }

  public AppCompatDelegate getAppCompatDelegate() {
    if (mAppCompatDelegate == null) {
      // The callback ignores action-mode start and finish events and returns null from
      // onWindowStartingSupportActionMode.
      mAppCompatDelegate = AppCompatDelegate.create(mActivity, new AppCompatCallback() {
        @Override
        public void onSupportActionModeStarted(ActionMode mode) {

        }

        @Override
        public void onSupportActionModeFinished(ActionMode mode) {

        }

        @Nullable
        @Override
        public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
          return null;
        }
      });
    }
    return mAppCompatDelegate;
  }
}
