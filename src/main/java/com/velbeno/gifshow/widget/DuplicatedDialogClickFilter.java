/*
 * Dialog button listener that drops repeat clicks: onClick forwards to the subclass's doClick only
 * when more than one second of elapsed realtime has passed since the last forwarded click.
 */
package com.velbeno.gifshow.widget;

import android.content.DialogInterface;
import android.os.SystemClock;

import com.velbeno.utility.Log;

public abstract class DuplicatedDialogClickFilter implements DialogInterface.OnClickListener {

    private static final long CLICK_INTERVAL = 1000L;
    private long mLastClickTime;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Log.d("click", "cur:" + SystemClock.elapsedRealtime() + " pre:" + mLastClickTime);

        // Dropped clicks don't refresh the timestamp, and a click exactly 1000 ms later still
        // counts as a repeat.
        if (SystemClock.elapsedRealtime() - mLastClickTime > CLICK_INTERVAL) {
            mLastClickTime = SystemClock.elapsedRealtime();
            doClick(dialog, which);
        }
    }

    public abstract void doClick(final DialogInterface dialog, final int which);
}
