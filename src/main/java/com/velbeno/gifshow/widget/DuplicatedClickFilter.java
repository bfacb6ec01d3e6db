package com.velbeno.gifshow.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A view click listener that drops clicks less than one second after the last accepted one, in the
 * form of DuplicatedDialogClickFilter.
 */
public abstract class DuplicatedClickFilter implements View.OnClickListener {

    private static final long CLICK_INTERVAL = 1000L;
    private long mLastClickTime;

    @Override
    public final void onClick(final View v) {
        if (SystemClock.elapsedRealtime() - mLastClickTime > CLICK_INTERVAL) {
            mLastClickTime = SystemClock.elapsedRealtime();
            doClick(v);
        }
    }

    public abstract void doClick(final View v);
}
