/*
 * AspectJ advice that, before each matched CameraControllerImpl method runs, appends a timestamp
 * and the method's short signature to one static list; getCameraActions hands out that list and
 * reset empties it, each under the list's own lock.
 */
package com.kwai.litecamerasdk.stats;

import com.kwai.litecamerasdk.log.Log;
import com.kwai.litecamerasdk.utils.Pair;

import java.util.LinkedList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class CameraControllerAspect {

  private static final String TAG = "CameraControllerAspect";

  private static List<Pair<Long, String>> cameraActions = new LinkedList<>();

  /**
   * Returns the live shared list, not a copy; callers iterating it should hold the list's lock as
   * add and clear do.
   */
  public static List<Pair<Long, String>> getCameraActions() {
    synchronized(cameraActions) {
      return cameraActions;
    }
  }

  public static void reset() {
    synchronized (cameraActions) {
      cameraActions.clear();
    }
  }

  // @formatter:off
  @Before("execution(* com.kwai.camerasdk.videoCapture.CameraControllerImpl.set1*(..))" +
          " || execution(* com.kwai.camerasdk.videoCapture.CameraControllerImpl.start*(..))"+
          "|| execution(* com.kwai.camerasdk.videoCapture.CameraControllerImpl.stop*(..))"+
          "|| execution(* com.kwai.camerasdk.videoCapture.CameraControllerImpl.resume*(..))"+
          "|| execution(* com.kwai.camerasdk.videoCapture.CameraControllerImpl.enable*(..))"
  )
  // @formatter:on
  public void onCameraControllerMethodBefore(final JoinPoint joinPoint) throws Throwable {
    String action = joinPoint.getSignature().toString();
    // 20 is the length of "CameraControllerImpl", so only the part after the class name stays,
    // e.g. ".startPreview()".
    action = action.substring(action.indexOf("CameraControllerImpl") + 20);
    Log.d(TAG, "Log Camera Action: " + action);
    synchronized (cameraActions) {
      cameraActions.add(new Pair<>(System.currentTimeMillis(), action));
    }
  }
}
