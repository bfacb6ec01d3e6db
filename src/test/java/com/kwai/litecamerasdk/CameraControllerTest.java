package com.kwai.litecamerasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.os.Handler;

import com.kwai.litecamerasdk.media.MediaData;
import com.kwai.litecamerasdk.media.MediaSink;
import com.kwai.litecamerasdk.models.CameraApiVersion;
import com.kwai.litecamerasdk.models.DaenerysCaptureConfig;
import com.kwai.litecamerasdk.models.ErrorCode;
import com.kwai.litecamerasdk.video.VideoFrame;
import com.kwai.litecamerasdk.videoCapture.CameraController;
import com.kwai.litecamerasdk.videoCapture.cameras.camera1.Camera1Session;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CameraControllerTest {

  @Test
  public void camera1ControllerOpensAndDeliversPreviewFrames() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    back.orientation = 90;
    ShadowCamera.addCameraInfo(0, back);

    final CountDownLatch previewing = new CountDownLatch(1);
    CameraController controller = CameraControllerFactory.create(app,
        DaenerysCaptureConfig.newBuilder()
            .setCameraApiVersion(CameraApiVersion.kAndroidCamera1)
            .setResolutionWidth(640)
            .setResolutionHeight(480)
            .setTargetFps(30)
            .build(),
        new CameraController.StateCallback() {
          @Override
          public void onStateChange(CameraController c, CameraController.CameraState state,
              CameraController.CameraState prev) {
            if (state == CameraController.CameraState.PreviewState) {
              previewing.countDown();
            }
          }

          @Override
          public void onOpenCameraFailed(ErrorCode errorCode, Exception e) {
          }
        },
        null);
    final AtomicReference<VideoFrame> delivered = new AtomicReference<>();
    final CountDownLatch frameArrived = new CountDownLatch(1);
    controller.addSink(new MediaSink() {
      @Override
      public void onMediaFrame(MediaData data) {
        delivered.set((VideoFrame) data);
        frameArrived.countDown();
      }
    });

    controller.resumePreview();
    assertTrue("camera never reached preview", previewing.await(10, TimeUnit.SECONDS));
    assertEquals(CameraController.CameraState.PreviewState, controller.getState());

    Camera1Session session = currentSession(controller);
    Camera camera = (Camera) field(Camera1Session.class, "camera").get(session);
    assertTrue(shadowOf(camera).isPreviewing());
    Camera.Size size = camera.getParameters().getPreviewSize();
    byte[] nv21 = new byte[size.width * size.height * 3 / 2];
    nv21[0] = 42;
    // the device calls back on the camera thread
    ((Handler) field(Camera1Session.class, "cameraThreadHandler").get(session))
        .post(() -> shadowOf(camera).invokePreviewCallback(nv21));

    assertTrue("no frame delivered", frameArrived.await(5, TimeUnit.SECONDS));
    VideoFrame frame = delivered.get();
    assertEquals(size.width, frame.width);
    assertEquals(size.height, frame.height);
    assertEquals(42, frame.data.byteBuffer.get(0));
    assertEquals(90, frame.attributes.getTransform().getRotation());
    controller.dispose();
  }

  private static Camera1Session currentSession(CameraController controller) throws Exception {
    Camera1Session session = (Camera1Session) field(controller.getClass(), "currentSession").get(controller);
    assertNotNull(session);
    return session;
  }

  private static Field field(Class<?> cls, String name) throws Exception {
    Field field = cls.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }
}
