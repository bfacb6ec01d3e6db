/*
 * Counts taps on a view and reports the total once tapping stops. Each click increments the
 * counter and restarts one delayed message, so only the last message of a burst is delivered. When
 * it fires, the handler passes the view and the count to the listener and then resets the count.
 */
package com.velbeno.gifshow.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public class MultipleTapDetector implements View.OnClickListener {
  
  private long mClickInterval = CLICK_INTERVAL;
  
  public interface OnMultipleTapListener {
    void onMultipleTap(View view, int tapCount);
  }

  int count;
  static final int WHAT = 0;
  private static final long CLICK_INTERVAL = 300;

  final OnMultipleTapListener mOnMultipleTapListener;
  /**
   * The handler is bound to the looper of the constructing thread, so clicks and the callback
   * share that thread's queue.
   */
  private final Handler mHandler = new Handler(Looper.myLooper()) {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == WHAT) {
        mOnMultipleTapListener.onMultipleTap((View) msg.obj, count);
        count = 0;
      }
    }
  };

  public MultipleTapDetector(OnMultipleTapListener onMultipleTapListener) {
    mOnMultipleTapListener = onMultipleTapListener;
  }

  /**
   * @param clickInterval 连续点击的判定间隔（毫秒），超过该间隔无新点击才回调
   */
  public MultipleTapDetector(OnMultipleTapListener onMultipleTapListener, long clickInterval) {
    mOnMultipleTapListener = onMultipleTapListener;
    mClickInterval = clickInterval;
  }

    @Override
    public void onClick(View v) {
        ++count;
        // Cancelling the pending message extends the window. For example, taps at 0, 200 and 400
        // ms with the 300 ms default give one callback at 700 ms with count 3.
        mHandler.removeMessages(WHAT);
        mHandler.sendMessageDelayed(Message.obtain(mHandler, WHAT, v), mClickInterval);
    }
}
