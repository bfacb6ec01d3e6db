package com.kwai.yoda.helper;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarHelper {

  private StatusBarHelper() {
  }

  /**
   * Lays the page out under the status bar and hides the bar when fullScreen is true; shows the
   * bar again otherwise.
   */
  public static void statusBarFullScreenVisibility(Window window, boolean fullScreen) {
    if (window == null) {
      return;
    }
    View decorView = window.getDecorView();
    int flags = decorView.getSystemUiVisibility();
    if (fullScreen) {
      window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    } else {
      window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      flags &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
    }
    decorView.setSystemUiVisibility(flags);
  }
}
