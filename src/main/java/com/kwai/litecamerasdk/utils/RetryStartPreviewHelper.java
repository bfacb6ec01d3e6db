/*
 * Starts camera preview, and when the camera is still held, waits and retries on the given
 * handler's thread. The in-use flag is static and shared by every instance: onCameraOpened and
 * onCameraClose set and clear it unless detection is ignored, onCameraOpenFailed always clears it,
 * and closing also wakes the one instance registered through a weak static listener.
 * requestStartPreview arms retrying and onStopPreview disarms it and cancels pending work.
 */
package com.kwai.litecamerasdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.kwai.litecamerasdk.log.Log;
import com.kwai.litecamerasdk.models.ErrorCode;

import java.lang.ref.WeakReference;

public class RetryStartPreviewHelper {
  private static final String TAG = "RetryStartPreviewHelper";

  public interface RetryStartPreviewHelperListener {
    void execStartPreview();
    void execOpenCameraFailed(ErrorCode code, Exception e);
  }

  private RetryStartPreviewHelperListener mListener;
  /**
   * Each attempt waits 200 ms; attempts 1 to 20 keep waiting while the camera is in use (about 4
   * s), attempts 21 to 25 start preview regardless, and a 26th call of startPreviewDelay returns
   * false.
   */
  private static final int RETRY_DELAY_TIME = 200;
  private static final int RETRY_MAX_TIMES = 25;
  private static final int WAIT_CAMERACLOSE_TIMES = 20;

  private static volatile boolean sIsCameraUsing = false;
  private static Object slock = new Object();
  private static WeakReference<CameraUsingListener> sCameraUsingListener;

  private volatile boolean mIsRetry;
  private int mRetryTimes;
  private Handler mThreadHandler;
  private boolean mIgnoreCameraUsageDetection;
  private Runnable mStartPreviewRunnable;

  public RetryStartPreviewHelper(RetryStartPreviewHelperListener listener, Handler handler, boolean ignoreCameraUsageDetection) {
    mListener = listener;
    mThreadHandler = handler;
    mIgnoreCameraUsageDetection = ignoreCameraUsageDetection;
    mStartPreviewRunnable = new Runnable() {
      @Override
      public void run() {
        if (mListener != null) {
          Log.d(TAG, "mStartPreviewRunnable execStartPreview");
          mListener.execStartPreview();
        }
      }
    };
  }

  public void onCameraOpened() {
    if (mIgnoreCameraUsageDetection)
      return;

    sIsCameraUsing = true;
  }

  public void onCameraClose() {
    if (mIgnoreCameraUsageDetection)
      return;

    notifyCameraUnuse();
  }

  public void setIgnoreCameraUsageDetection(boolean ignoreCameraUsageDetection) {
    mIgnoreCameraUsageDetection = ignoreCameraUsageDetection;
  }

  /**
   * Runs inline when already on the handler's looper thread, otherwise posts, so the task executes
   * on that thread.
   */
  private void async(Runnable task) {
    if (Looper.myLooper() == mThreadHandler.getLooper()) {
      task.run();
    } else {
      mThreadHandler.post(task);
    }
  }

  private void delay(Runnable task, long delayMillis) {
    mThreadHandler.postDelayed(task, delayMillis);
  }

  private void removeCallbacks(Runnable task) {
    mThreadHandler.removeCallbacks(task);
  }

  public void onCameraOpenFailed(ErrorCode errorCode, Exception e) {
    // Cleared even when usage detection is ignored, so a failed open never leaves the shared flag
    // set.
    sIsCameraUsing = false;

    // While attempts remain a retry is scheduled instead; the listener sees the failure only after
    // the limit or when not retrying.
    if (startPreviewDelay()) {
      return;
    }

    async(new Runnable() {
      @Override
      public void run() {
        if (mListener != null) {
          mListener.execOpenCameraFailed(errorCode, e);
        }
      }
    });
  }

  public void onStopPreview() {
    mIsRetry = false;
    // Clears whatever listener is registered, even one set by another instance.
    clearCameraUsingListener();
    mThreadHandler.removeCallbacks(mWaitCameraCloseRunnable);
    mThreadHandler.removeCallbacks(mStartPreviewRunnable);
  }

  public void requestStartPreview() {

    if (isCameraUsing()) {
      mIsRetry = true;
      mRetryTimes = 0;
      // Registers only if the flag is still set under the lock; if the camera was released in
      // between, startPreviewDelay sees it free and schedules preview directly.
      setCameraUsingListenerIfUsing(mCameraUsingListener);
      startPreviewDelay();
    } else {
      mIsRetry = true;
      mRetryTimes = 0;
      mStartPreviewRunnable.run();
    }

  }

  private boolean isCameraUsing() {
    return sIsCameraUsing && !mIgnoreCameraUsageDetection;
  }

  private boolean startPreviewDelay() {
    Log.d(TAG, "startPreviewDelay mIsRetry = " + mIsRetry + " sIsCameraUsing = " + sIsCameraUsing + " mRetryTimes = " + mRetryTimes + "!!!!!!!!!!!!!!");

    if (mIsRetry && mRetryTimes < RETRY_MAX_TIMES) {
      ++mRetryTimes;
      removeCallbacks(mWaitCameraCloseRunnable);
      removeCallbacks(mStartPreviewRunnable);

      if (isCameraUsing() && mRetryTimes <= WAIT_CAMERACLOSE_TIMES) {
        delay(mWaitCameraCloseRunnable, RETRY_DELAY_TIME);
      } else {
        delay(mStartPreviewRunnable, RETRY_DELAY_TIME);
      }
      return true;
    }

    return false;
  }

  private interface CameraUsingListener {

    void onCameraUnuse();
  }

  private final CameraUsingListener mCameraUsingListener = new CameraUsingListener() {

    @Override
    public void onCameraUnuse() {
      mThreadHandler.removeCallbacks(mWaitCameraCloseRunnable);
      mThreadHandler.removeCallbacks(mStartPreviewRunnable);
      // Pending delays are cancelled first so a queued attempt does not also run; async then runs
      // the check at once or posts it.
      async(mWaitCameraCloseRunnable);
    }
  };


  private final Runnable mWaitCameraCloseRunnable = new Runnable() {
    @Override
    public void run() {
      if (!mIsRetry) {
        return;
      }

      if (isCameraUsing()) {
        startPreviewDelay();
      } else {
        mStartPreviewRunnable.run();
      }
    }
  };

  // 跨实例共享的相机占用状态及等待相机关闭的监听

  private static void setCameraUsingListenerIfUsing(CameraUsingListener listener) {
    synchronized (slock) {
      if (sIsCameraUsing) {
        // Weak reference, so registration does not keep the helper alive; a later registration
        // replaces an earlier one.
        sCameraUsingListener = new WeakReference<>(listener);
      }
    }
  }

  private static void clearCameraUsingListener() {
    synchronized (slock) {
      sCameraUsingListener = null;
    }
  }

  private static void notifyCameraUnuse() {
    Log.d(TAG, "notifyCameraUnuse");

    CameraUsingListener listener = null;

    synchronized (slock) {
      sIsCameraUsing = false;

      if (sCameraUsingListener == null) {
        return;
      }

      listener = sCameraUsingListener.get();
      // Cleared before the call, so each registration is notified at most once.
      sCameraUsingListener = null;

      if (listener != null) {
        listener.onCameraUnuse();
      }
    }
  }
}
