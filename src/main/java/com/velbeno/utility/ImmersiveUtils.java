/*
 * Switches a window into immersive full screen and back. enterImmersive sets window flags and the
 * system UI flags chosen by API level, then records what the decor view reports and starts
 * listening. When the system changes visibility away from that value, the listener detaches
 * itself, re-applies the value 10 ms later, and re-attaches. exitImmersive cancels any pending
 * re-apply and restores the visibility captured in the constructor.
 */
package com.velbeno.utility;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velbeno.utility.ui.R;

public class ImmersiveUtils implements View.OnSystemUiVisibilityChangeListener {

    /**
     * Computed once. API 19+ adds IMMERSIVE_STICKY, 16–18 omit it, and older levels only hide
     * navigation.
     */
    public static int IMMERSIVE_UI_FLAGS;

    static {
        if (Build.VERSION.SDK_INT >= 19) {
            IMMERSIVE_UI_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE /* 256 */
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION /* 512 */
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN /* 1024 */
                    | View.SYSTEM_UI_FLAG_FULLSCREEN /* 4 */
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION /* 2 */
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY /* 4096 */;
        } else if (Build.VERSION.SDK_INT >= 16) {
            IMMERSIVE_UI_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE /* 256 */
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION /* 512 */
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN /* 1024 */
                    | View.SYSTEM_UI_FLAG_FULLSCREEN /* 4 */
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION /* 2 */;
        } else {
            IMMERSIVE_UI_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION /* 2 */;
        }
    }

    public static boolean isImmersive(Window window) {
        // Uses exact equality, so any extra or missing flag makes this false.
        return (window.getDecorView().getSystemUiVisibility() == IMMERSIVE_UI_FLAGS);
    }

    Window mWindow;
    private Runnable mSystemUiVisibilityRunnable;
    private int mOriginalSystemUiVisibility = -1;
    private int mImmersiveSystemUiVisibility;

    public ImmersiveUtils(Window w, boolean saveState) {
        this.mWindow = w;
        if (!saveState) {
            this.mOriginalSystemUiVisibility = mWindow.getDecorView().getSystemUiVisibility();
        } else {
            // With saveState, the first captured visibility is stored in a decor view tag. Later
            // instances on the same window then restore that value instead of an already immersive
            // one.
            Object savedVisibility = mWindow.getDecorView().getTag(R.id.system_ui_visibility_tag);
            if (savedVisibility instanceof Integer) {
                mOriginalSystemUiVisibility = (int) savedVisibility;
            } else {
                this.mOriginalSystemUiVisibility = mWindow.getDecorView().getSystemUiVisibility();
                mWindow.getDecorView().setTag(R.id.system_ui_visibility_tag, mOriginalSystemUiVisibility);
            }
        }
    }

    public ImmersiveUtils(Window w) {
        this(w, false);
    }

    public void enterImmersive() {
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        mWindow.getDecorView().setSystemUiVisibility(IMMERSIVE_UI_FLAGS);
        // The value is read back rather than taking IMMERSIVE_UI_FLAGS, and change events are
        // compared against it.
        mImmersiveSystemUiVisibility = mWindow.getDecorView().getSystemUiVisibility();

        mWindow.getDecorView().setOnSystemUiVisibilityChangeListener(this);
    }

    public void exitImmersive() {
        removeFullScreenSystemUiVisibilityCallBack();

        mWindow.getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
        mWindow.getDecorView().setOnSystemUiVisibilityChangeListener(null);

        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mImmersiveSystemUiVisibility = 0;
    }

    private void removeFullScreenSystemUiVisibilityCallBack() {
        if (mSystemUiVisibilityRunnable == null) {
            return;
        }
        mWindow.getDecorView().removeCallbacks(mSystemUiVisibilityRunnable);
        mSystemUiVisibilityRunnable = null;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if (visibility != mImmersiveSystemUiVisibility) {
            // Detaching first keeps the re-apply below from re-entering this callback while it is
            // pending.
            mWindow.getDecorView().setOnSystemUiVisibilityChangeListener(null);
            mSystemUiVisibilityRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mWindow.getDecorView() != null) {
                        mWindow.getDecorView().setSystemUiVisibility(mImmersiveSystemUiVisibility);
                        // Re-attaches the listener through Utils.runOnUiThreadDelay with a delay
                        // argument of 1000 / 50 = 20.
                        Utils.runOnUiThreadDelay(() -> mWindow.getDecorView().setOnSystemUiVisibilityChangeListener(ImmersiveUtils.this), 1000 / 50);
                    }
                }
            };
            mWindow.getDecorView().postDelayed(mSystemUiVisibilityRunnable, 10);
        } else {
            // Visibility is back to the immersive value, so any pending re-apply is cancelled.
            removeFullScreenSystemUiVisibilityCallBack();
        }
    }
}
