/*
 * Holds the options a camera session starts with, as public mutable fields. A single constructor
 * fills every field, taking the options in declaration order. Nothing is defaulted or checked:
 * each argument is stored as given, null object options included. The holder of the config can
 * change a field later, and any code reading the same instance sees the new value.
 */
package com.kwai.litecamerasdk.videoCapture;

import com.kwai.litecamerasdk.models.CameraOutputDataType;
import com.kwai.litecamerasdk.models.CameraStreamType;
import com.kwai.litecamerasdk.models.DaenerysCaptureEdgeMode;
import com.kwai.litecamerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.litecamerasdk.render.OpengGL.EglBase;

/** The settings a camera session is opened with; the session updates some of them as they change. */
public class CameraSessionConfig {
    public boolean useFrontCamera;
    public boolean mirrorFrontCamera;
    /**
     * Stored as passed; nothing here keeps it at or above targetMinFps.
     */
    public int targetFps;
    public int targetMinFps;
    public boolean videoStabilizationEnabledIfSupport;
    public boolean recordingHintEnabled;
    public boolean captureImageUseZeroShutterLagEnabledIfSupport;
    public CameraStreamType cameraStreamType;
    public DaenerysCaptureStabilizationMode stabilizationMode;
    public boolean adaptedCameraFpsSupportCustomRange;
    public boolean enableHdr;
    public boolean enableTimeStampCorrect;
    public boolean useYuvOutputForCamera2TakePicture;
    public boolean takePictureWithoutExif;
    public DaenerysCaptureEdgeMode edgeMode;
    public boolean changeFocusModeToContinuousVideoWhenManuallyFocusDone;
    public boolean enableDumpDepth;
    public boolean enableSystemTakePicture;
    /**
     * Context wrapper that GL work may share with. EglBase also accepts null here, and then
     * creates a context that shares nothing.
     */
    public EglBase.Context eglContext;
    public CameraOutputDataType cameraOutputDataType;
    public boolean openSubCamera;
    public boolean enableSatCamera;
    public boolean enableLowLightBoost;

    /**
     * Arguments map one to one, in the same order, onto the fields. Many neighbouring parameters
     * are booleans, so two swapped arguments still compile and silently store the wrong options;
     * match positions against the field list when adding or moving one.
     */
    public CameraSessionConfig(boolean useFrontCamera, boolean mirrorFrontCamera, int targetFps, int targetMinFps,
            boolean videoStabilizationEnabledIfSupport, boolean recordingHintEnabled,
            boolean captureImageUseZeroShutterLagEnabledIfSupport, CameraStreamType cameraStreamType,
            DaenerysCaptureStabilizationMode stabilizationMode, boolean adaptedCameraFpsSupportCustomRange,
            boolean enableHdr, boolean enableTimeStampCorrect, boolean useYuvOutputForCamera2TakePicture,
            boolean takePictureWithoutExif, DaenerysCaptureEdgeMode edgeMode,
            boolean changeFocusModeToContinuousVideoWhenManuallyFocusDone, boolean enableDumpDepth,
            boolean enableSystemTakePicture, EglBase.Context eglContext, CameraOutputDataType cameraOutputDataType,
            boolean openSubCamera, boolean enableSatCamera, boolean enableLowLightBoost) {
        // Plain assignments with no validation: null enum or context arguments stay null, and fps
        // values keep any sign.
        this.useFrontCamera = useFrontCamera;
        this.mirrorFrontCamera = mirrorFrontCamera;
        this.targetFps = targetFps;
        this.targetMinFps = targetMinFps;
        this.videoStabilizationEnabledIfSupport = videoStabilizationEnabledIfSupport;
        this.recordingHintEnabled = recordingHintEnabled;
        this.captureImageUseZeroShutterLagEnabledIfSupport = captureImageUseZeroShutterLagEnabledIfSupport;
        this.cameraStreamType = cameraStreamType;
        this.stabilizationMode = stabilizationMode;
        this.adaptedCameraFpsSupportCustomRange = adaptedCameraFpsSupportCustomRange;
        this.enableHdr = enableHdr;
        this.enableTimeStampCorrect = enableTimeStampCorrect;
        this.useYuvOutputForCamera2TakePicture = useYuvOutputForCamera2TakePicture;
        this.takePictureWithoutExif = takePictureWithoutExif;
        this.edgeMode = edgeMode;
        this.changeFocusModeToContinuousVideoWhenManuallyFocusDone = changeFocusModeToContinuousVideoWhenManuallyFocusDone;
        this.enableDumpDepth = enableDumpDepth;
        this.enableSystemTakePicture = enableSystemTakePicture;
        this.eglContext = eglContext;
        this.cameraOutputDataType = cameraOutputDataType;
        this.openSubCamera = openSubCamera;
        this.enableSatCamera = enableSatCamera;
        this.enableLowLightBoost = enableLowLightBoost;
    }
}
