/*
 * Synchronized holder for camera stats settings and callbacks, declared as an AspectJ aspect.
 * Every public method except the constructor locks the instance; the bodies shown accept their
 * arguments without storing or forwarding them, getSessionId returns an empty string and dispose
 * only sets the disposed flag. It declares the error, live stats and preview-state callback
 * interfaces, and keeps an InternalStatsListener whose callbacks have empty bodies.
 */
package com.kwai.litecamerasdk.stats;

import android.content.Context;

import com.kwai.litecamerasdk.models.CameraCapability;
import com.kwai.litecamerasdk.models.DaenerysCaptureStabilizationType;
import com.kwai.litecamerasdk.models.ErrorCode;
import com.kwai.litecamerasdk.models.TakePictureStats;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class StatsHolder {

  private static final String TAG = "StatsHolder";
  private Context context;

  private StatsListener listener = null;
  private OnErrorListener onErrorListener = null;
  private LiveStatsListener liveStatsListener = null;


  /**
   * Set by dispose and not cleared by any method here.
   */
  private boolean disposed = false;

  public StatsHolder(long nativeContext, Context context) {
  }

  public synchronized void pause() {
  }

  public synchronized void resume() {
  }

  public synchronized void startPreview() {
  }

  public synchronized void stopPreview() {
  }

  public synchronized void switchCamera(boolean frontCamera) {

  }

  public synchronized void setListener(StatsListener listener) {

  }

  public synchronized void setDebugInfoCallbackEnabled(boolean enabled) {

  }

  public synchronized void setSessionSegmentStatsCallbackEnabled(boolean enabled) {
  }

  public synchronized void setOnErrorListener(OnErrorListener onErrorListener) {

  }

  public synchronized void setLiveStatsListener(LiveStatsListener liveStatsListener) {
  }

  public synchronized void setCameraApiVersion(int apiVersion) {
  }

  public synchronized void setRecordingHint(boolean isRecording) {
  }

  public synchronized void onOpenCameraFailed(int errorcode) {
  }

  public synchronized void setEnableHdr(boolean enable) {
  }

  public synchronized void setZoom(float zoom) {
  }

  /**
   * Returns an empty string in every case; setSessionId does not change it.
   */
  public synchronized String getSessionId() {
    return "";
  }

  public synchronized void setVideoStabilizationType(DaenerysCaptureStabilizationType type) {
  }

  public synchronized void setEnableLowlightBoost(boolean enable) {
  }

  public synchronized void reportCameraFunctionFailed(ErrorCode functionName, int errorCode) {

  }

  public synchronized void reportTakePictureStats(TakePictureStats stats) {
  }

  public synchronized void setSessionId(String sessionId) {

  }

  public synchronized void reportCameraCapability(CameraCapability capability) {

  }

  public synchronized void enablePerformanceStatsDump(boolean enable) {
  }

  public synchronized void enablePerformanceStatsDump(boolean enable, String dirname) {
  }

  public synchronized void enablePerSecondUploadJsonStats(boolean enable) {
  }

  public synchronized void setCameraFocalLengths(String focalLengths) {
  }

  public synchronized void setLiveRoomId(String liveRoomId) {
  }

  /**
   * Synchronized like the other methods, so it cannot interleave with a setter on the same
   * instance.
   */
  public synchronized void dispose() {

    disposed = true;
  }

  /**
   * Receives which camera function failed, its error code and a category string.
   */
  public interface OnErrorListener {
    void onReportError(ErrorCode functionName, int errorCode, String category);
  }

  /**
   * Receives live statistics as a JSON string.
   */
  public interface LiveStatsListener {
    void onReportJsonStats(String statsJson);
  }

  /**
   * Lets a caller report whether preview is running.
   */
  public interface CameraStateChecker {
    boolean isPreviewing();
  }

  /**
   * Implements the internal callbacks with empty bodies, so reports delivered to it are dropped.
   */
  private InternalStatsListener internalListener = new InternalStatsListener() {
    @Override
    public void onReportJsonStats(String json) {
    }

    @Override
    public void onDebugInfo(String message) {
    }

    @Override
    public void onReportError(int code, int type, String file) {
    }

    @Override
    public void onReportLiveJsonStats(String json) {
    }

    @Override
    public void onSessionStats(byte[] sessionStats) {
    }
  };
}
