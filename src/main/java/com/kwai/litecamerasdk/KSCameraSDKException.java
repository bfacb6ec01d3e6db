/*
 * Defines the SDK's unchecked camera errors: each concrete subclass prefixes its message with a
 * short label, and all but IllegalStateException also write a warning to the SDK log from the
 * constructor, so the warning appears whenever one is created, whether or not it is thrown.
 */
package com.kwai.litecamerasdk;

import com.kwai.litecamerasdk.log.Log;

public abstract class KSCameraSDKException extends RuntimeException {
  private static final String TAG = "KSCameraSDKException";
  public KSCameraSDKException(String message) {
    super(message);
  }

  public static class InvalidDataException extends KSCameraSDKException {
    public InvalidDataException(String message) {
      super("FileNotFoundException: " + message);
      // Logging in the constructor ties the warning to creation rather than to where the exception
      // is caught.
      Log.w("KSCameraSDKException", "InvalidDataException: " + message);
    }
  }

  public static class CreateCaptureRequestFailedException extends KSCameraSDKException {
    public CreateCaptureRequestFailedException(String message) {
      super("CreateCaptureRequest failed: " + message);
      Log.w("KSCameraSDKException", "CreateCaptureRequestFailedException: " + message);
    }
  }

  public static class SetCaptureRequestFailedException extends KSCameraSDKException {
    public SetCaptureRequestFailedException(String message) {
      super("SetCaptureRequest failed: " + message);
      Log.w("KSCameraSDKException", "SetCaptureRequestFailedException: " + message);
    }
  }

  public static class InvalidActivityException extends KSCameraSDKException {
    public InvalidActivityException() {
      super("Invalid Activity");
      Log.w("KSCameraSDKException", "InvalidActivityException");
    }
  }

  public static class NoPermissionException extends KSCameraSDKException {
    public NoPermissionException() {
      super("No Permission");
      Log.w("KSCameraSDKException", "NoPermissionException");
    }
  }

  /**
   * Inside this file the name refers to this nested class rather than
   * java.lang.IllegalStateException; unlike its siblings it writes nothing to the log.
   */
  public static class IllegalStateException extends KSCameraSDKException {
    public IllegalStateException() {
      super("IllegalStateException");
    }
    public IllegalStateException(String message) {
      super("IllegalStateException: " + message);
    }
  }
}
