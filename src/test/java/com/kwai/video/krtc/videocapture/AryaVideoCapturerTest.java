/*
 * Robolectric tests for AryaVideoCapturer's Camera1 path. Each test registers a back camera with
 * ShadowCamera and starts capture. It then uses reflection on private fields (capturer, then
 * session, then camera, plus textureHelper) to reach the shadow camera and the helper's handler.
 * Frames are injected by posting invokePreviewCallback on that handler, and Received copies what
 * arrives and opens its latch. idle() posts a marker task and waits for it, so everything queued
 * before it on the helper's thread has run before the assertions. The tests check the frame's
 * size, bytes and rotation, that the callback buffer is handed back, and that a second startCamera
 * releases the first camera.
 */
package com.kwai.video.krtc.videocapture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;

import com.kwai.video.krtc.GL.SurfaceTextureHelper;
import com.kwai.video.krtc.GL.TextureBuffer;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AryaVideoCapturerTest {

  /**
   * Its fields are written on the helper's thread and read by the test; the latch orders those
   * writes before the test's reads.
   */
  private static class Received implements VideoCapturerCallback {
    final CountDownLatch frame = new CountDownLatch(1);
    volatile byte[] data;
    volatile int width;
    volatile int height;
    volatile int rotation;

    @Override
    public void onRawVideo(int cameraId, byte[] data, int width, int height, long timestamp, int rotation,
        int colorSpace, String extraInfo, boolean isCaptured, boolean mirrored) {
      // Copied because the same array goes back to the camera as a callback buffer and may be
      // refilled later.
      this.data = data.clone();
      this.width = width;
      this.height = height;
      this.rotation = rotation;
      frame.countDown();
    }

    @Override
    public void onRawVideo(TextureBuffer buffer, String extraInfo, boolean isCaptured, boolean mirrored) {
      // Texture frames are released at once; these tests only inspect byte frames.
      buffer.release();
    }

    @Override
    public void onScreencastStopped() {
    }
  }

  @Test
  public void backCameraFramesReachTheCallback() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    // Expected back as the frame's rotation below.
    back.orientation = 90;
    ShadowCamera.addCameraInfo(0, back);

    AryaVideoCapturer capturer = new AryaVideoCapturer(app);
    Received received = new Received();
    // Returns false when no texture helper could be made.
    assertTrue("texture helper not made", capturer.startCamera(received, false, 640, 480, 15));

    // the camera opens on the texture helper's thread
    SurfaceTextureHelper helper = (SurfaceTextureHelper) field(AryaVideoCapturer.class, "textureHelper").get(capturer);
    Camera camera = openedCamera(capturer);
    assertTrue("not previewing", shadowOf(camera).isPreviewing());

    Camera.Size size = camera.getParameters().getPreviewSize();
    // NV21 is a full-size luma plane plus a half-size chroma plane, so a 640x480 preview needs
    // 307200 + 153600 = 460800 bytes.
    byte[] nv21 = new byte[size.width * size.height * 3 / 2];
    // One non-zero byte, so the array comparison checks real contents.
    nv21[1] = 9;
    // Posted to the helper's thread, where the camera was opened, so the frame is delivered on
    // that thread.
    helper.getHandler().post(() -> shadowOf(camera).invokePreviewCallback(nv21));
    assertTrue("no frame", received.frame.await(5, TimeUnit.SECONDS));
    assertEquals(size.width, received.width);
    assertEquals(size.height, received.height);
    assertArrayEquals(nv21, received.data);
    assertEquals(90, received.rotation);
    // once the helper's thread is done with the frame, its bytes are back with the camera
    idle(helper);
    // contains compares arrays by identity, so this checks that the very same array was added back
    // as a callback buffer.
    assertTrue(shadowOf(camera).getAddedCallbackBuffers().contains(nv21));

    capturer.release();
    // release stops the preview.
    assertFalse(shadowOf(camera).isPreviewing());
  }

  @Test
  public void startingTheCameraAgainReleasesTheCameraItHeld() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    ShadowCamera.addCameraInfo(0, back);

    AryaVideoCapturer capturer = new AryaVideoCapturer(app);
    assertTrue(capturer.startCamera(new Received(), false, 640, 480, 15));
    Camera first = openedCamera(capturer);
    // A second start, at 1280x720 this time, on the same capturer.
    assertTrue(capturer.startCamera(new Received(), false, 1280, 720, 15));
    Camera second = openedCamera(capturer);

    // the first capturer's camera is given back once the helper's thread has stopped it
    SurfaceTextureHelper helper = (SurfaceTextureHelper) field(AryaVideoCapturer.class, "textureHelper").get(capturer);
    idle(helper);
    // The first camera is released once the helper's thread has run its stop.
    assertTrue("the first camera is still held", shadowOf(first).isReleased());
    assertFalse(shadowOf(second).isReleased());

    capturer.release();
    assertTrue(shadowOf(second).isReleased());
  }

  /**
   * Polls the private session field up to 100 times, 50 ms apart (about 5 s), because the camera
   * opens asynchronously on the helper's thread.
   */
  private static Camera openedCamera(AryaVideoCapturer capturer) throws Exception {
    CameraVideoCapturer cameraCapturer = (CameraVideoCapturer) field(AryaVideoCapturer.class, "capturer").get(capturer);
    Camera1Session session = null;
    for (int i = 0; i < 100 && session == null; i++) {
      session = (Camera1Session) field(CameraVideoCapturer.class, "session").get(cameraCapturer);
      Thread.sleep(50);
    }
    assertNotNull("no camera session", session);
    return (Camera) field(Camera1Session.class, "camera").get(session);
  }

  /**
   * The handler runs tasks in order, so when this marker runs, every task posted before it has
   * finished.
   */
  private static void idle(SurfaceTextureHelper helper) throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    helper.getHandler().post(done::countDown);
    assertTrue(done.await(5, TimeUnit.SECONDS));
  }

  /**
   * Makes a private field readable for the reflection above.
   */
  private static Field field(Class<?> cls, String name) throws Exception {
    Field field = cls.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }
}
