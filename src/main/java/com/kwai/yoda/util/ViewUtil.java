/*
 * Converts units and queries view and window state: dp to pixels, status bar text colour and
 * height, and attachment checks.
 */
package com.kwai.yoda.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.kwai.yoda.bridge.YodaBaseWebView;

public class ViewUtil {

  private ViewUtil() {
  }

  public static int dip2px(Context context, float dp) {
    // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
    // which becomes 28.
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public static int dip2px(float dp) {
    // The system resources give the display density without a context.
    return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
  }

  /** Dark status bar text (icons) on a light bar when dark is true. */
  public static void setStatusBarTextColor(Activity activity, boolean dark) {
    View decorView = activity.getWindow().getDecorView();
    int flags = decorView.getSystemUiVisibility();
    if (dark) {
      // The light status bar flag makes the bar's icons dark; clearing it makes them light.
      flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    } else {
      flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }
    decorView.setSystemUiVisibility(flags);
  }

  public static boolean notYoda(View view) {
    return !(view instanceof YodaBaseWebView);
  }

  /** True when the view is gone from a window, so its callbacks come too late. */
  public static boolean detachedFromView(View view) {
    return view == null || !view.isAttachedToWindow();
  }

  public static int getStatusBarHeightDP(Context context) {
    Resources resources = context.getResources();
    int id = resources.getIdentifier("status_bar_height", "dimen", "android");
    // getIdentifier returns 0 when the resource is absent.
    if (id <= 0) {
      return 0;
    }
    // Pixels are divided by density and truncated: 72 px at density 2.75 gives 26.
    return (int) (resources.getDimensionPixelSize(id) / resources.getDisplayMetrics().density);
  }
}
