package com.kwai.litecamerasdk.videoCapture;

import com.kwai.litecamerasdk.log.Log;
import com.kwai.litecamerasdk.models.ErrorCode;
import com.kwai.litecamerasdk.videoCapture.CameraController.CameraState;

/**
 * The camera controller's state: idle, opening, previewing (or capturing), closing. Each change is
 * told to the callback with the state before it, and stamped with the time it happened; a changed
 * camera setting counts as a new start of the preview.
 */
public class CameraStateHolder {
    private static final String TAG = "CameraStateHolder";

    private final CameraController.StateCallback callback;
    private volatile CameraState state = CameraState.IdleState;
    private volatile long stateUpdateTime = System.currentTimeMillis();

    public CameraStateHolder(CameraController.StateCallback callback) {
        this.callback = callback;
    }

    public CameraState getState() {
        return state;
    }

    /** When the state last changed or the preview last restarted, in System.currentTimeMillis(). */
    public long getStateUpdateTime() {
        return stateUpdateTime;
    }

    public boolean isIdle() {
        return state == CameraState.IdleState;
    }

    public boolean isOpening() {
        return state == CameraState.OpeningState;
    }

    public boolean isClosing() {
        return state == CameraState.ClosingState;
    }

    public boolean isPreview() {
        return state == CameraState.PreviewState;
    }

    /** True while an open session can take requests: previewing, recording or capturing. */
    public boolean isAvailable() {
        return state == CameraState.PreviewState || state == CameraState.RecordingState
                || state == CameraState.CapturingState;
    }

    public void onRequestOpenCamera() {
        setState(CameraState.OpeningState);
    }

    public void onOpenCamera() {
        setState(CameraState.PreviewState);
    }

    public void onOpenCameraFailed(CameraSession.FailureType failureType, ErrorCode code, Exception e) {
        Log.e(TAG, "open camera failed: " + failureType + " " + code);
        setState(CameraState.IdleState);
        if (callback != null) {
            callback.onOpenCameraFailed(code, e);
        }
    }

    public void onCapture() {
        setState(CameraState.CapturingState);
    }

    /** A setting of the open camera changed: the preview starts again with it. */
    public void onCameraSettingUpdated() {
        if (isAvailable()) {
            setState(CameraState.PreviewState);
            stateUpdateTime = System.currentTimeMillis();
        }
    }

    public void onRequestCloseCamera() {
        setState(CameraState.ClosingState);
    }

    public void onCloseCamera() {
        setState(CameraState.IdleState);
    }

    private void setState(CameraState newState) {
        CameraState prevState = state;
        if (prevState == newState) {
            return;
        }
        state = newState;
        stateUpdateTime = System.currentTimeMillis();
        Log.i(TAG, "state " + prevState + " -> " + newState);
        if (callback != null) {
            callback.onStateChange(null, newState, prevState);
        }
    }
}
