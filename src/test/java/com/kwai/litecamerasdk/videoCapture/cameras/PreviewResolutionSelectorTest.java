/*
 * Checks how PreviewResolutionSelector chooses a preview size from a fixed list of camera sizes,
 * and how it crops a preview of another shape. It also checks BlackListHelper's matching of
 * blacklist entries against the brand, maker and model that ShadowBuild sets.
 */
package com.kwai.litecamerasdk.videoCapture.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kwai.litecamerasdk.utils.Size;
import com.kwai.litecamerasdk.videoCapture.compatibility.blacklists.BlackListHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PreviewResolutionSelectorTest {
  /**
   * The list holds two 16:9 sizes and three 4:3 sizes, of which 1440x1080 is the largest, and no
   * square size.
   */
  private static final Size[] CAMERA_SIZES = {
      new Size(1920, 1080), new Size(1280, 720), new Size(1440, 1080), new Size(640, 480), new Size(320, 240)};

  @Test
  public void previewSizeIsTheRequestOrTheLargestOfItsShapeWithinTheLimit() {
    // A request that is offered exactly comes back unchanged.
    assertEquals(new Size(1280, 720),
        new PreviewResolutionSelector(1280, 720, 0, 0, true).getCameraPreviewSize(CAMERA_SIZES));
    // 960x540 is not offered: the largest 16:9 size under the 1300 limit is taken
    assertEquals(new Size(1280, 720),
        new PreviewResolutionSelector(960, 540, 1300, 0, true).getCameraPreviewSize(CAMERA_SIZES));
    // no square size exists: the smallest one larger in both edges is taken, to be cropped
    assertEquals(new Size(1440, 1080),
        new PreviewResolutionSelector(1000, 1000, 0, 0, true).getCameraPreviewSize(CAMERA_SIZES));
  }

  @Test
  public void aPreviewOfAnotherShapeIsCroppedToTheRequestedShapeOnFourPixelSteps() {
    PreviewResolutionSelector selector = new PreviewResolutionSelector(720, 1280, 0, 0, true);
    // 1920x1080 scaled by 1 then cropped to the portrait request: 720 * 1080 / 1280 = 607 -> 604
    assertEquals(new Size(604, 1080), selector.getCropSize(new Size(1920, 1080)));
  }

  @Test
  public void compatibilityBlacklistsMatchBrandOrMakerAndModelIgnoringCase() {
    ShadowBuild.setBrand("Vivo");
    ShadowBuild.setManufacturer("bbk");
    ShadowBuild.setModel("VIVO y66i");
    // The device values are set in mixed case. An entry is a brand or maker followed by a model in
    // parentheses, so "vivo(vivo Y66i)" matches brand Vivo and model VIVO y66i.
    assertTrue(BlackListHelper.isInBlackListByBrandAndModel(new String[] {"oppo(R9)", "vivo(vivo Y66i)"}));
    ShadowBuild.setBrand("other");
    // With the brand changed, the manufacturer bbk still matches the entry's BBK.
    assertTrue(BlackListHelper.isInBlackListByBrandAndModel(new String[] {"BBK(vivo y66i)"}));
    // A shorter model does not match the longer one, and an entry without parentheses matches
    // nothing.
    assertFalse(BlackListHelper.isInBlackListByBrandAndModel(new String[] {"vivo(vivo Y66)", "broken entry"}));
    // A null list is treated as matching nothing.
    assertFalse(BlackListHelper.isInBlackListByBrandAndModel(null));
  }
}
