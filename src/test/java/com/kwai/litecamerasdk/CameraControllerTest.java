/*
 * Exercises the camera capture path on Robolectric's camera shadows, and the copying of
 * YUV_420_888 images whose rows are padded. The first test registers one back camera rotated 90
 * degrees and builds a Camera1 controller for 640x480 at 30 fps. It waits on a latch for the
 * preview state, then reaches the session's camera and camera-thread handler by reflection. It
 * feeds one NV21 buffer and checks the frame that reaches the sink. The other tests drive
 * YUVFrameBufferReader with the in-test YuvImage, whose planes wrap given arrays with chosen row
 * and pixel strides.
 */
package com.kwai.litecamerasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.Image;
import android.os.Handler;

import com.kwai.litecamerasdk.media.MediaData;
import com.kwai.litecamerasdk.media.MediaSink;
import com.kwai.litecamerasdk.models.CameraApiVersion;
import com.kwai.litecamerasdk.models.DaenerysCaptureConfig;
import com.kwai.litecamerasdk.models.ErrorCode;
import com.kwai.litecamerasdk.utils.Size;
import com.kwai.litecamerasdk.video.VideoFrame;
import com.kwai.litecamerasdk.videoCapture.CameraController;
import com.kwai.litecamerasdk.videoCapture.FrameBuffer;
import com.kwai.litecamerasdk.videoCapture.YUVFrameBufferReader;
import com.kwai.litecamerasdk.videoCapture.cameras.camera1.Camera1Session;

import java.lang.reflect.Field;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;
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
    // The camera permission is granted on the shadow application before the controller tries to
    // open the camera.
    shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    back.orientation = 90;
    ShadowCamera.addCameraInfo(0, back);

    // The state callback counts this latch down on entering PreviewState, so the test can wait up
    // to 10 s for it from its own thread.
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
    // The sink is called off the test thread, so the frame is handed back through an
    // AtomicReference and a latch.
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

    // Both the session and its Camera are private fields read by reflection, and currentSession
    // fails the test if no session exists.
    Camera1Session session = currentSession(controller);
    Camera camera = (Camera) field(Camera1Session.class, "camera").get(session);
    assertTrue(shadowOf(camera).isPreviewing());
    Camera.Size size = camera.getParameters().getPreviewSize();
    // NV21 holds width*height luma bytes plus half as many interleaved chroma bytes. For a 640x480
    // preview that is 640*480*3/2 = 460800 bytes.
    byte[] nv21 = new byte[size.width * size.height * 3 / 2];
    // A marker in the first luma byte shows later that the delivered frame carries this very
    // buffer.
    nv21[0] = 42;
    // the device calls back on the camera thread
    ((Handler) field(Camera1Session.class, "cameraThreadHandler").get(session))
        .post(() -> shadowOf(camera).invokePreviewCallback(nv21));

    assertTrue("no frame delivered", frameArrived.await(5, TimeUnit.SECONDS));
    VideoFrame frame = delivered.get();
    assertEquals(size.width, frame.width);
    assertEquals(size.height, frame.height);
    assertEquals(42, frame.data.byteBuffer.get(0));
    // The frame's rotation must match the 90 degree orientation registered for the back camera.
    assertEquals(90, frame.attributes.getTransform().getRotation());
    controller.dispose();
  }

  @Test
  public void camera2YuvImageWithPaddedRowsIsCopied() {
    // 6x4 pixels in rows of 8 bytes with interleaved chroma, as many devices deliver them.
    byte[] luma = new byte[8 * 3 + 6];
    for (int row = 0; row < 4; row++) {
      Arrays.fill(luma, row * 8, row * 8 + 6, (byte) (row + 1));
    }
    // The chroma array is one full 8-byte row plus 5 bytes of the second. Both chroma planes wrap
    // it with pixel stride 2.
    byte[] chroma = new byte[8 + 5];
    Arrays.fill(chroma, (byte) 9);
    Image image = new YuvImage(6, 4, 8, luma, chroma);

    YUVFrameBufferReader reader = new YUVFrameBufferReader();
    FrameBuffer frame = reader.read(image, new Size(6, 4));

    // Copied at the full 8-byte stride, offset 3*8 starts luma row 3 and reads 4. Offset 4*8 is
    // the first byte after the four luma rows, a chroma byte of 9.
    assertEquals(4, frame.byteBuffer.get(3 * 8));
    assertEquals(9, frame.byteBuffer.get(4 * 8));
    // the frame is as wide as the rows it holds
    assertEquals(8, reader.getTargetWidth());

    // planar chroma in rows of 4: V follows the 8x4 luma and the 4x2 U
    byte[] v = new byte[4 + 3];
    Arrays.fill(v, (byte) 7);
    // Each planar chroma plane is 4+3 bytes: one 4-byte row and a last row of 3.
    image = new YuvImage(6, 4, YuvImage.plane(8, 1, luma), YuvImage.plane(4, 1, new byte[4 + 3]),
        YuvImage.plane(4, 1, v));
    frame = reader.read(image, new Size(6, 4));
    // The offset is 8*4 + 4*2 = 40, the first byte of V, which was filled with 7.
    assertEquals(7, frame.byteBuffer.get(8 * 4 + 4 * 2));
  }

  @Test
  public void camera2YuvImageIsClosedWhenItsCopyFails() {
    // The row stride of 8 is wider than the 6-pixel width, so the copy carries 2 bytes of padding
    // per row.
    YuvImage image = new YuvImage(6, 4, 8, new byte[8 * 3 + 6], new byte[8 + 5]);
    // The overflow is caught and ignored, and only the image being closed is asserted. So read
    // must close its input on the failing path as well.
    try {
      // a buffer sized by the width, not the row stride, has no room for the padding
      new YUVFrameBufferReader().read(image, new Size(6, 4), new FrameBuffer(6 * 4 * 3 / 2));
    } catch (BufferOverflowException expected) {
    }
    assertTrue(image.closed);
  }

  /**
   * A YUV_420_888 image: the luma plane, then two chroma planes over one interleaved buffer, or
   * the three planes given.
   */
  private static class YuvImage extends Image {
    private final int width;
    private final int height;
    private final Plane[] planes;
    /**
     * Set by close, so a test can check that the reader released the image.
     */
    boolean closed;

    /**
     * Both chroma planes wrap the same interleaved array with pixel stride 2, as in a semi-planar
     * layout.
     */
    YuvImage(int width, int height, int rowStride, byte[] luma, byte[] chroma) {
      this(width, height, plane(rowStride, 1, luma), plane(rowStride, 2, chroma), plane(rowStride, 2, chroma));
    }

    YuvImage(int width, int height, Plane... planes) {
      this.width = width;
      this.height = height;
      this.planes = planes;
    }

    /**
     * Each getBuffer call wraps the array anew, so every reader starts at position zero.
     */
    private static Plane plane(int rowStride, int pixelStride, byte[] bytes) {
      return new Plane() {
        @Override
        public int getRowStride() {
          return rowStride;
        }

        @Override
        public int getPixelStride() {
          return pixelStride;
        }

        @Override
        public ByteBuffer getBuffer() {
          return ByteBuffer.wrap(bytes);
        }
      };
    }

    @Override
    public int getFormat() {
      return ImageFormat.YUV_420_888;
    }

    @Override
    public int getWidth() {
      return width;
    }

    @Override
    public int getHeight() {
      return height;
    }

    @Override
    public long getTimestamp() {
      return 0;
    }

    @Override
    public int getTransform() {
      return 0;
    }

    @Override
    public int getScalingMode() {
      return 0;
    }

    @Override
    public Plane[] getPlanes() {
      return planes;
    }

    @Override
    public void close() {
      closed = true;
    }
  }

  /**
   * Casts the controller's private currentSession, so it holds only while the controller runs a
   * Camera1 session.
   */
  private static Camera1Session currentSession(CameraController controller) throws Exception {
    Camera1Session session = (Camera1Session) field(controller.getClass(), "currentSession").get(controller);
    assertNotNull(session);
    return session;
  }

  /**
   * Finds only a field declared on exactly the given class, not an inherited one, and opens it for
   * reflective access.
   */
  private static Field field(Class<?> cls, String name) throws Exception {
    Field field = cls.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }
}
