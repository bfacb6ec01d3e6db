package com.velbeno.utility;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class AppImmersiveUtils {

    /**
     * Colours the status bar of the activity.
     *
     * @param statusBarColor colour of the status bar (0 for transparent)
     * @param darkStatusBarText dark status bar icons, for a light background
     * @param layoutUnderStatusBar the content is laid out under the status bar, so that a
     *     transparent bar shows it; the content then pads itself by the bar's height
     */
    public static void startImmersiveMode(Activity activity, int statusBarColor,
            boolean darkStatusBarText, boolean layoutUnderStatusBar) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        int flags = View.SYSTEM_UI_FLAG_VISIBLE;
        if (layoutUnderStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (darkStatusBarText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
