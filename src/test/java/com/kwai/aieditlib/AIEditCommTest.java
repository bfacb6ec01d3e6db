/*
 * Writes a blank PNG of a given size into the cache directory and loads it through the image
 * helpers, with native graphics mode so Bitmap encoding and decoding do real pixel work. Each call
 * to png overwrites the same in.png file.
 */
package com.kwai.aieditlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AIEditCommTest {

  private static File png(int width, int height) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  @Test
  public void imagesLoadAsRgbaDownscaledByPowersOfTwo() throws Exception {
    File file = png(300, 200);
    // 300 wide with a limit of 100: halved twice, to 75x50
    Bitmap bitmap = AIEditComm.loadImageToBitmap(null, file.getPath(), 100, false);
    assertNotNull(bitmap);
    assertEquals(75, bitmap.getWidth());
    assertEquals(50, bitmap.getHeight());

    AIEditComm.AIEditImage image = new AIEditComm.AIEditImage();
    // Limit 0 keeps the full size; the return value 1 marks success and the buffer holds four
    // bytes per pixel, 300 × 200 × 4 = 240000.
    assertEquals(1, AIEditComm.loadImageToRGBA(null, file.getPath(), 0, false, image));
    assertEquals(300, image.width);
    assertEquals(4, image.channel);
    assertEquals(300 * 200 * 4, image.buffer.capacity());
  }

  @Test
  public void aMissingImageLeavesTheTargetUntouched() {
    AIEditComm.AIEditImage image = new AIEditComm.AIEditImage();
    // A missing file returns 0 and leaves the target image at its defaults: no buffer and zero
    // width.
    assertEquals(0, AIEditComm.loadImageToRGBA(null, "/no/such/image.png", 0, false, image));
    assertNull(image.buffer);
    assertEquals(0, image.width);
  }
}
